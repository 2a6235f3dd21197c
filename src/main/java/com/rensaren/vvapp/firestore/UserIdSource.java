/*
 * Single source that emits the id of the currently signed-in Firebase user, read at subscribe
 * time. When nobody is signed in, it emits a fixed text literal instead of null. As a result, the
 * Single always succeeds.
 */
package com.rensaren.vvapp.firestore;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

final class UserIdSource<T> implements SingleOnSubscribe<String> {
    public static final UserIdSource instance = new UserIdSource();

    UserIdSource() {}

    @Override
    public final void subscribe(SingleEmitter<String> emitter) {
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        FirebaseAuth auth = FirebaseAuth.getInstance();
        Intrinsics.checkNotNullExpressionValue(auth, "FirebaseAuth.getInstance()");
        FirebaseUser firebaseUser = auth.getCurrentUser();
        String uid;
        if (firebaseUser != null) {
            uid = firebaseUser.getUid();
        } else {
            uid = null;
        }
        // onSuccess does not accept null in RxJava, so the literal is emitted to keep the Single
        // succeeding. Callers using this id as a document key will then address a document under
        // that literal.
        emitter.onSuccess(uid == null ? "it_is_empty_id_when_user_is_not_authorized" : uid);
    }
}
