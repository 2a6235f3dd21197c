package com.rensaren.vvapp.firestore;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.rensaren.vvapp.repository.EndpointType;

import b.a.b.b.j.i_2;

import e.d.k;
import e.d.m;

/**
 * Queries lessons whose createdAt equals the given value exactly and bridges the task to the
 * emitter.
 */
final class LessonsQueryEmitter<T> implements m {
    final long createdAt;

    LessonsQueryEmitter(long createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public final void a(k emitter) {
        g.n.c.k.d(emitter, "emitter");
        // An equality filter, not a range: only lessons with exactly this createdAt are returned.
        i_2<QuerySnapshot> task = FirebaseFirestore.f().a(EndpointType.LESSON.getPath()).o("createdAt", this.createdAt).c();
        QuerySuccessListener successListener = new QuerySuccessListener(emitter);
        task.g(successListener);
        QueryFailureListener onFailureListener = new QueryFailureListener(emitter);
        task.e(onFailureListener);
    }
}
