/*
 * Adapts a Kotlin Function1 to an RxJava Consumer by invoking it on each value and dropping its
 * result; toggleFavorite wraps its error handler with it.
 */
package com.rensaren.vvapp.presentation.lessons;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class FunctionConsumer implements Consumer {
    @Override
    public final void accept(Object value) {
        this.function.invoke(value);
    }

    private final Function1 function;

    public FunctionConsumer(Function1 function) {
        this.function = function;
    }
}
