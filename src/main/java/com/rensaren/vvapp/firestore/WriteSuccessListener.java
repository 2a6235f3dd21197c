package com.rensaren.vvapp.firestore;

import b.a.b.b.j.f_2;

import e.d.b_2;

/**
 * Completes the Completable once the write succeeds.
 */
final class WriteSuccessListener<TResult> implements f_2<Void> {
    final b_2 emitter;

    WriteSuccessListener(b_2 emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void b(Void result) {
        try {
            this.emitter.c();
        } catch (Exception e) {
            this.emitter.a(e);
        }
    }
}
