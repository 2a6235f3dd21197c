/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer, so a function reference such as the
 * view model's error handler can be passed to doOnError; accept calls it and discards the result.
 */
package com.rensaren.vvapp.presentation.authentication;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class FunctionConsumer implements Consumer {
    private final Function1 function;

    FunctionConsumer(Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object value) {
        Intrinsics.checkNotNullExpressionValue(
                function.invoke(value), "invoke(...)");
    }
}
