package com.rensaren.vvapp.firestore;

import b.a.b.b.j.f_2;

import com.google.firebase.firestore.DocumentSnapshot;
import com.rensaren.vvapp.model.FirestoreUser;

import e.d.k;

/**
 * Always emits a user; a missing document yields a default object instead of an error.
 */
final class UserReadSuccessListener<TResult> implements f_2<DocumentSnapshot> {
    final k emitter;

    UserReadSuccessListener(k emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void b(DocumentSnapshot snapshot) {
        FirestoreUser firestoreUser = (FirestoreUser) snapshot.toObject(FirestoreUser.class);
        if (firestoreUser == null) {
            this.emitter.b(new FirestoreUser(null, null, 3, null));
        } else {
            this.emitter.b(firestoreUser);
        }
    }
}
