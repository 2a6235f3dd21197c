package com.rensaren.vvapp.presentation.lessons;

import io.reactivex.functions.Consumer;

/**
 * Shared stateless consumer that only logs stream errors.
 */
final class ErrorLogger implements Consumer<Throwable> {

    public static final ErrorLogger INSTANCE = new ErrorLogger();

    @Override
    public final void accept(Throwable throwable) {
        j.a.a_2.a(throwable);
    }

}
