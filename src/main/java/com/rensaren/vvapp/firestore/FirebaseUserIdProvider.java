/*
 * Singleton that exposes the signed-in Firebase user's id as a Single, delegating the lookup to
 * UserIdSource.
 */
package com.rensaren.vvapp.firestore;

import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

public final class FirebaseUserIdProvider implements UserIdProvider {
    public static final FirebaseUserIdProvider instance = new FirebaseUserIdProvider();

    private FirebaseUserIdProvider() {}

    @Override
    public Single<String> getUserId() {
        // Single.create reruns the source on each subscription, so the id reflects whoever is
        // signed in at subscribe time, not when this method was called.
        Single single = Single.create(UserIdSource.instance);
        Intrinsics.checkNotNullExpressionValue(single, "Single.create { emitter …\"\n            )\n        }");
        return single;
    }
}
