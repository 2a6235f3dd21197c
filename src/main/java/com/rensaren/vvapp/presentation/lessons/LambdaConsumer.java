/*
 * Package-private twin of FunctionConsumer: each accepted value goes to the wrapped Function1 and
 * the result is dropped; loadLessons uses it for doOnError.
 */
package com.rensaren.vvapp.presentation.lessons;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

final class LambdaConsumer implements Consumer {
    @Override
    public final void accept(Object value) {
        this.function.invoke(value);
    }

    private final Function1 function;

    LambdaConsumer(Function1 function) {
        this.function = function;
    }
}
