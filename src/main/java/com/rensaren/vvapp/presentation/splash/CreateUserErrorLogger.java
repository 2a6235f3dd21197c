/*
 * Stateless shared error callback for the user-creation-then-sync subscription in SplashViewModel;
 * it only writes the throwable to Timber.
 */
package com.rensaren.vvapp.presentation.splash;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

// Logs errors of the user creation
final class CreateUserErrorLogger<T> implements Consumer<Throwable> {

    public static final CreateUserErrorLogger INSTANCE = new CreateUserErrorLogger();

    CreateUserErrorLogger() {
    }

    @Override
    public final void accept(Throwable error) {
        Timber.e(error);
    }
}
