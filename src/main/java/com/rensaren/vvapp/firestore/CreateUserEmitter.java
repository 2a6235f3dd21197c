/*
 * Completable source that creates or overwrites a user's document in the user collection when
 * subscribed. The document id is the user id, and its body is a FirestoreUser holding that id and
 * a null second field. The write task's success completes the emitter, and its failure is
 * forwarded as the error.
 */
package com.rensaren.vvapp.firestore;

import com.google.android.gms.tasks.Task;

import com.google.firebase.firestore.FirebaseFirestore;
import com.rensaren.vvapp.repository.EndpointType;
import com.rensaren.vvapp.model.FirestoreUser;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

final class CreateUserEmitter implements CompletableOnSubscribe {
    final String userId;

    CreateUserEmitter(String userId) {
        this.userId = userId;
    }

    @Override
    public final void subscribe(CompletableEmitter emitter) {
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        // set replaces any existing document at this id, so calling this for an existing user
        // resets its stored fields.
        Task<Void> task = FirebaseFirestore.getInstance().collection(EndpointType.USER.getPath()).document(this.userId).set(new FirestoreUser(this.userId, null));
        WriteSuccessListener successListener = new WriteSuccessListener(emitter);
        task.addOnSuccessListener(successListener);
        WriteFailureListener failureListener = new WriteFailureListener(emitter);
        task.addOnFailureListener(failureListener);
    }
}
