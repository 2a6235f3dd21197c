package com.rensaren.vvapp.firestore;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.rensaren.vvapp.repository.EndpointType;

import com.google.android.gms.tasks.Task;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

/**
 * Queries lessons whose createdAt is greater than the given value and bridges the task to the
 * emitter.
 */
final class LessonsQueryEmitter<T> implements SingleOnSubscribe {
    final long createdAt;

    LessonsQueryEmitter(long createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        // A range filter: only lessons created after this createdAt are returned.
        Task<QuerySnapshot> task = FirebaseFirestore.getInstance().collection(EndpointType.LESSON.getPath()).whereGreaterThan("createdAt", this.createdAt).get();
        QuerySuccessListener successListener = new QuerySuccessListener(emitter);
        task.addOnSuccessListener(successListener);
        QueryFailureListener onFailureListener = new QueryFailureListener(emitter);
        task.addOnFailureListener(onFailureListener);
    }
}
