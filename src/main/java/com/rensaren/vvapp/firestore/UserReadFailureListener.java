package com.rensaren.vvapp.firestore;

import b.a.b.b.j.e_2;

import e.d.k;

/**
 * Passes the read error on unchanged.
 */
final class UserReadFailureListener implements e_2 {
    final k emitter;

    UserReadFailureListener(k emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void c(Exception exception) {
        g.n.c.k.d(exception, "exception");
        this.emitter.a(exception);
    }
}
