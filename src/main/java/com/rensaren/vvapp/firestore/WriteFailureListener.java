package com.rensaren.vvapp.firestore;

import b.a.b.b.j.e_2;

import e.d.b_2;

import g.n.c.k;

/**
 * Fails the Completable with the original error.
 */
final class WriteFailureListener implements e_2 {
    final b_2 emitter;

    WriteFailureListener(b_2 emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void c(Exception exception) {
        k.d(exception, "exception");
        this.emitter.a(exception);
    }
}
