package com.rensaren.vvapp.auth;

import com.google.firebase.auth.FirebaseAuth;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the FirebaseAuth singleton for the lazy field in GoogleAuthManager.
 */
final class FirebaseAuthSupplier extends Lambda<FirebaseAuth> implements Function0<FirebaseAuth> {
    public static final FirebaseAuthSupplier INSTANCE = new FirebaseAuthSupplier();

    FirebaseAuthSupplier() {
        super(0);
    }

    @Override
    public final FirebaseAuth invoke() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        Intrinsics.checkNotNullExpressionValue(auth, "FirebaseAuth.getInstance()");
        return auth;
    }
}
