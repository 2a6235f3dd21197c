package com.rensaren.vvapp.firestore;

import b.a.b.b.j.i_2;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.rensaren.vvapp.repository.EndpointType;
import com.rensaren.vvapp.model.FirestoreUser;

import e.d.k;
import e.d.m;

/**
 * Reads a user document once and emits it.
 */
final class GetUserEmitter<T> implements m<FirestoreUser> {
    final String userId;

    GetUserEmitter(String userId) {
        this.userId = userId;
    }

    @Override
    public final void a(k<FirestoreUser> emitter) {
        g.n.c.k.d(emitter, "emitter");
        try {
            i_2<DocumentSnapshot> task = FirebaseFirestore.f().a(EndpointType.USER.getPath()).q(this.userId).d();
            UserReadSuccessListener successListener = new UserReadSuccessListener(emitter);
            task.g(successListener);
            UserReadFailureListener failureListener = new UserReadFailureListener(emitter);
            task.e(failureListener);
            g.n.c.k.c(task, "FirebaseFirestore.getIns…on)\n                    }");
        } catch (Exception e) {
            emitter.a(e);
        }
    }
}
