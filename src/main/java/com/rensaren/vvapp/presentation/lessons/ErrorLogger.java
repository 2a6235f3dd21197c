/*
 * Shared stateless RxJava error consumer that logs each throwable through Timber; loadLessons
 * passes it as its subscribe error callback.
 */
package com.rensaren.vvapp.presentation.lessons;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

final class ErrorLogger implements Consumer<Throwable> {

    public static final ErrorLogger INSTANCE = new ErrorLogger();

    @Override
    public final void accept(Throwable throwable) {
        Timber.e(throwable);
    }

}
