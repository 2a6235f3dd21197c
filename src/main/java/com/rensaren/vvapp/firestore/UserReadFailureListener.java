/*
 * Forwards a failed user document read to the Single as an error, keeping the original exception.
 */
package com.rensaren.vvapp.firestore;

import com.google.android.gms.tasks.OnFailureListener;

import io.reactivex.SingleEmitter;

import kotlin.jvm.internal.Intrinsics;

final class UserReadFailureListener implements OnFailureListener {
    final SingleEmitter emitter;

    UserReadFailureListener(SingleEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onFailure(Exception exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        // Ends the Single with the Firestore exception unchanged.
        this.emitter.onError(exception);
    }
}
