package com.rensaren.vvapp.presentation.splash;

import e.d.r.c_2;

// Logs errors of the user creation
final class CreateUserErrorLogger<T> implements c_2<Throwable> {

    public static final CreateUserErrorLogger INSTANCE = new CreateUserErrorLogger();

    CreateUserErrorLogger() {
    }

    @Override
    public final void b(Throwable error) {
        // Reports the throwable passed in without rethrowing, so a failed user creation ends
        // quietly.
        j.a.a_2.a(error);
    }
}
