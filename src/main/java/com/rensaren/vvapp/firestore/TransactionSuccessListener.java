package com.rensaren.vvapp.firestore;

import b.a.b.b.j.f_2;

import com.google.firebase.firestore.Transaction;

import e.d.b_2;

/**
 * Completes once the transaction commits; the returned value is ignored.
 */
final class TransactionSuccessListener<TResult> implements f_2<Transaction> {
    final b_2 emitter;

    TransactionSuccessListener(b_2 emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void b(Transaction transaction) {
        this.emitter.c();
    }
}
