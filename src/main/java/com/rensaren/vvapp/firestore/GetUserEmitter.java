/*
 * Single source that reads one user document by id from the user collection and maps it to a
 * FirestoreUser. Mapping and the missing-document case are handled in UserReadSuccessListener, and
 * task failures in UserReadFailureListener.
 */
package com.rensaren.vvapp.firestore;

import com.google.android.gms.tasks.Task;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.rensaren.vvapp.repository.EndpointType;
import com.rensaren.vvapp.model.FirestoreUser;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

final class GetUserEmitter<T> implements SingleOnSubscribe<FirestoreUser> {
    final String userId;

    GetUserEmitter(String userId) {
        this.userId = userId;
    }

    @Override
    public final void subscribe(SingleEmitter<FirestoreUser> emitter) {
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        // Exceptions thrown while building the request or attaching listeners go to onError
        // instead of escaping subscribe.
        try {
            Task<DocumentSnapshot> task = FirebaseFirestore.getInstance().collection(EndpointType.USER.getPath()).document(this.userId).get();
            UserReadSuccessListener successListener = new UserReadSuccessListener(emitter);
            task.addOnSuccessListener(successListener);
            UserReadFailureListener failureListener = new UserReadFailureListener(emitter);
            task.addOnFailureListener(failureListener);
            // This check runs after the listeners are attached, so it only guards the task
            // reference and does not affect delivery.
            Intrinsics.checkNotNullExpressionValue(task, "FirebaseFirestore.getIns…on)\n                    }");
        } catch (Exception e) {
            emitter.onError(e);
        }
    }
}
