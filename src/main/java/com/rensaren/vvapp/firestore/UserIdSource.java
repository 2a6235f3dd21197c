package com.rensaren.vvapp.firestore;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import e.d.k;
import e.d.m;

/**
 * Never errors: with no signed-in user it emits a fixed placeholder id instead of a uid.
 */
final class UserIdSource<T> implements m<String> {
    public static final UserIdSource instance = new UserIdSource();

    UserIdSource() {}

    @Override
    public final void a(k<String> emitter) {
        g.n.c.k.d(emitter, "emitter");
        FirebaseAuth auth = FirebaseAuth.getInstance();
        g.n.c.k.c(auth, "FirebaseAuth.getInstance()");
        FirebaseUser firebaseUser = auth.d();
        String uid;
        if (firebaseUser != null) {
            uid = firebaseUser.o1();
        } else {
            uid = null;
        }
        // Downstream Firestore paths get this placeholder rather than a null document id.
        emitter.b(uid == null ? "it_is_empty_id_when_user_is_not_authorized" : uid);
    }
}
