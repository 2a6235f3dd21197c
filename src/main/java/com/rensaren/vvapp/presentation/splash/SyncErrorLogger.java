/*
 * Stateless shared error callback for the lesson-sync subscription in SplashViewModel; it only
 * writes the throwable to Timber.
 */
package com.rensaren.vvapp.presentation.splash;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

// Logs errors of the lesson sync
final class SyncErrorLogger<T> implements Consumer<Throwable> {

    public static final SyncErrorLogger INSTANCE = new SyncErrorLogger();

    SyncErrorLogger() {
    }

    @Override
    public final void accept(Throwable error) {
        Timber.e(error);
    }
}
