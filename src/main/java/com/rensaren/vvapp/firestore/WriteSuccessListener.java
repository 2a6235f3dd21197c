/*
 * Completes a Completable once a Firestore write succeeds, routing anything thrown by completion
 * to onError.
 */
package com.rensaren.vvapp.firestore;

import com.google.android.gms.tasks.OnSuccessListener;

import io.reactivex.CompletableEmitter;

final class WriteSuccessListener<TResult> implements OnSuccessListener<Void> {
    final CompletableEmitter emitter;

    WriteSuccessListener(CompletableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onSuccess(Void result) {
        // An exception from onComplete itself is passed to onError instead of propagating into the
        // task callback.
        try {
            this.emitter.onComplete();
        } catch (Exception e) {
            this.emitter.onError(e);
        }
    }
}
