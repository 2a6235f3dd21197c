package com.rensaren.vvapp.firestore;

import b.a.b.b.j.f_2;

import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.rensaren.vvapp.model.RemoteLesson;

import e.d.k;

import g.k.h_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Maps every query document to RemoteLesson; an empty result emits an empty list.
 */
final class QuerySuccessListener<TResult> implements f_2<QuerySnapshot> {
    final k emitter;

    QuerySuccessListener(k emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void b(QuerySnapshot result) {
        try {
            g.n.c.k.c(result, "result");
            // 10 is only a capacity hint when the size is unknown.
            Collection collection = new ArrayList(h_2.i(result, 10));
            Iterator it = result.iterator();
            while (it.hasNext()) {
                collection.add(((QueryDocumentSnapshot) it.next()).toObject(RemoteLesson.class));
            }
            this.emitter.b(collection);
        } catch (Exception e) {
            this.emitter.a(e);
        }
    }
}
