package com.rensaren.vvapp.firestore;

import e.d.j_2;

import g.n.c.k;

/**
 * Emits the signed-in user id, read fresh on each subscription.
 */
public final class FirebaseUserIdProvider implements UserIdProvider {
    public static final FirebaseUserIdProvider instance = new FirebaseUserIdProvider();

    private FirebaseUserIdProvider() {}

    @Override
    public j_2<String> getUserId() {
        j_2 single = j_2.b(UserIdSource.instance);
        k.c(single, "Single.create { emitter …\"\n            )\n        }");
        return single;
    }
}
