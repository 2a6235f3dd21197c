package com.rensaren.vvapp.presentation.splash;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

// Passes every consumed value on to the wrapped function
final class FunctionConsumer<T> implements Consumer<T> {
    private final Function1<? super T, ?> function;

    FunctionConsumer(Function1<? super T, ?> function) {
        this.function = function;
    }

    @Override
    public final void accept(T value) {
        // The function's return value is discarded; only its side effect matters to the caller.
        this.function.invoke(value);
    }
}
