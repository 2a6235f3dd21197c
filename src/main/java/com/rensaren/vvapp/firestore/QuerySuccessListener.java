/*
 * Turns a successful lesson query into a list of RemoteLesson objects and emits it on the Single.
 * Any exception during mapping ends the Single with an error instead.
 */
package com.rensaren.vvapp.firestore;

import com.google.android.gms.tasks.OnSuccessListener;

import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.rensaren.vvapp.model.RemoteLesson;

import io.reactivex.SingleEmitter;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

final class QuerySuccessListener<TResult> implements OnSuccessListener<QuerySnapshot> {
    final SingleEmitter emitter;

    QuerySuccessListener(SingleEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onSuccess(QuerySnapshot result) {
        try {
            Intrinsics.checkNotNullExpressionValue(result, "result");
            // Initial capacity is the result's size when it is a Collection, otherwise 10; the
            // list still grows as needed.
            Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(result, 10));
            Iterator it = result.iterator();
            while (it.hasNext()) {
                // toObject maps each document by its field names; a document that cannot be
                // converted throws and is caught below.
                collection.add(((QueryDocumentSnapshot) it.next()).toObject(RemoteLesson.class));
            }
            // An empty query result emits an empty list, not an error.
            this.emitter.onSuccess(collection);
        } catch (Exception e) {
            this.emitter.onError(e);
        }
    }
}
