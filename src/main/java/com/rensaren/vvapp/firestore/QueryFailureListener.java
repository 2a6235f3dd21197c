/*
 * Forwards a failed lesson query task's exception unchanged to the Single's emitter.
 */
package com.rensaren.vvapp.firestore;

import com.google.android.gms.tasks.OnFailureListener;

import io.reactivex.SingleEmitter;

import kotlin.jvm.internal.Intrinsics;

final class QueryFailureListener implements OnFailureListener {
    final SingleEmitter emitter;

    QueryFailureListener(SingleEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onFailure(Exception exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        // Ends the Single with the task's exception, so subscribers see the Firestore error
        // itself.
        this.emitter.onError(exception);
    }
}
