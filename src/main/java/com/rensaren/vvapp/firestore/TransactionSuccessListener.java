/*
 * Completes a Completable when a Firestore transaction succeeds, ignoring the transaction result
 * itself.
 */
package com.rensaren.vvapp.firestore;

import com.google.android.gms.tasks.OnSuccessListener;

import com.google.firebase.firestore.Transaction;

import io.reactivex.CompletableEmitter;

final class TransactionSuccessListener<TResult> implements OnSuccessListener<Transaction> {
    final CompletableEmitter emitter;

    TransactionSuccessListener(CompletableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onSuccess(Transaction transaction) {
        // The transaction value is unused; success alone ends the Completable.
        this.emitter.onComplete();
    }
}
