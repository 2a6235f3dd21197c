/*
 * Forwards a failed Firestore write to a Completable as an error, keeping the original exception.
 */
package com.rensaren.vvapp.firestore;

import com.google.android.gms.tasks.OnFailureListener;

import io.reactivex.CompletableEmitter;

import kotlin.jvm.internal.Intrinsics;

final class WriteFailureListener implements OnFailureListener {
    final CompletableEmitter emitter;

    WriteFailureListener(CompletableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onFailure(Exception exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        // Ends the Completable with the write task's exception.
        this.emitter.onError(exception);
    }
}
