package com.rensaren.vvapp.auth;

import com.google.firebase.auth.FirebaseAuth;

import g.n.c.k;
import g.n.c.l;

/**
 * Supplies the FirebaseAuth singleton for the lazy field in GoogleAuthManager.
 */
final class FirebaseAuthSupplier extends l implements g.n.b.a_2<FirebaseAuth> {
    public static final FirebaseAuthSupplier INSTANCE = new FirebaseAuthSupplier();

    FirebaseAuthSupplier() {
        super(0);
    }

    @Override
    public final FirebaseAuth a() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        k.c(auth, "FirebaseAuth.getInstance()");
        return auth;
    }
}
