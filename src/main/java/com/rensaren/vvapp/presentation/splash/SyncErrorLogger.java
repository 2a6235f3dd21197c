package com.rensaren.vvapp.presentation.splash;

import e.d.r.c_2;

// Logs errors of the lesson sync
final class SyncErrorLogger<T> implements c_2<Throwable> {

    public static final SyncErrorLogger INSTANCE = new SyncErrorLogger();

    SyncErrorLogger() {
    }

    @Override
    public final void b(Throwable error) {
        // Reports the throwable passed in and rethrows nothing, so the chain ends quietly.
        j.a.a_2.a(error);
    }
}
