package com.rensaren.vvapp.firestore;

import b.a.b.b.j.i_2;

import com.google.firebase.firestore.FirebaseFirestore;
import com.rensaren.vvapp.repository.EndpointType;
import com.rensaren.vvapp.model.FirestoreUser;

import e.d.b_2;
import e.d.d_2;

import g.n.c.k;

/**
 * Creates or overwrites the user document whose id is userId, holding only that id.
 */
final class CreateUserEmitter implements d_2 {
    final String userId;

    CreateUserEmitter(String userId) {
        this.userId = userId;
    }

    @Override
    public final void a(b_2 emitter) {
        k.d(emitter, "emitter");
        // set replaces any existing document, clearing fields such as favorites.
        i_2<Void> task = FirebaseFirestore.f().a(EndpointType.USER.getPath()).q(this.userId).n(new FirestoreUser(this.userId, null, 2, null));
        WriteSuccessListener successListener = new WriteSuccessListener(emitter);
        task.g(successListener);
        WriteFailureListener failureListener = new WriteFailureListener(emitter);
        task.e(failureListener);
    }
}
