/*
 * Error consumer that logs each Throwable through Timber at error level; the single shared
 * INSTANCE serves as a subscribe error callback.
 */
package com.rensaren.vvapp.presentation.authentication;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

final class ErrorLogger<T> implements Consumer<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger<>();

    @Override
    public final void accept(Throwable error) {
        Timber.e(error);
    }
}
