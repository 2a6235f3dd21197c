/*
 * Maps a fetched user document to a FirestoreUser and emits it. A missing document yields an empty
 * FirestoreUser instead of an error.
 */
package com.rensaren.vvapp.firestore;

import com.google.android.gms.tasks.OnSuccessListener;

import com.google.firebase.firestore.DocumentSnapshot;
import com.rensaren.vvapp.model.FirestoreUser;

import io.reactivex.SingleEmitter;

final class UserReadSuccessListener<TResult> implements OnSuccessListener<DocumentSnapshot> {
    final SingleEmitter emitter;

    UserReadSuccessListener(SingleEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onSuccess(DocumentSnapshot snapshot) {
        FirestoreUser firestoreUser = (FirestoreUser) snapshot.toObject(FirestoreUser.class);
        // toObject returns null when the document does not exist, so a missing user becomes
        // FirestoreUser(null, null).
        if (firestoreUser == null) {
            this.emitter.onSuccess(new FirestoreUser(null, null));
        } else {
            this.emitter.onSuccess(firestoreUser);
        }
    }
}
