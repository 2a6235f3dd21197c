package com.rensaren.vvapp.presentation.splash;

import e.d.r.c_2;

import g.n.b.l;

// Passes every consumed value on to the wrapped function
final class FunctionConsumer<T> implements c_2<T> {
    private final l<? super T, ?> function;

    FunctionConsumer(l<? super T, ?> function) {
        this.function = function;
    }

    @Override
    public final void b(T value) {
        // The function's return value is discarded; only its side effect matters to the caller.
        this.function.b(value);
    }
}
