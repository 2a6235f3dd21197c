/*
 * Turns any throwable into the app's generic error_base text, read from the application context
 * held by App.companion; the throwable itself is not read.
 */
package com.rensaren.vvapp.extensions;

import com.rensaren.vvapp.App;
import com.rensaren.vvapp.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ErrorKt {
    public static final void convertError(Throwable $this$convertError, Function1<? super String, Unit> block) {
        String string = App.companion.getAppContext().getString(R.string.error_base);
        block.invoke(string);
    }
}
