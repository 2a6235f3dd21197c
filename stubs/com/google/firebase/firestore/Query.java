// Stand-in for the Cloud Firestore SDK class of this name (com.google.firebase:firebase-firestore),
// which no package registry serves: together with the other classes of this package it is a small
// in-memory replacement for the Cloud Firestore server, holding only the members this app calls.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The documents of a collection that pass every filter. A query with a filter orders its
 * results by the filtered field, then by id, as Firestore orders inequality queries.
 */
public class Query {
    final FirebaseFirestore firestore;
    final String collectionPath;
    private final Query parent;
    private final String field;
    private final Object value;

    Query(FirebaseFirestore firestore, String collectionPath, Query parent, String field,
            Object value) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.parent = parent;
        this.field = field;
        this.value = value;
    }

    /**
     * Keeps documents whose field is greater than value: numbers compare as numbers, strings
     * as strings; a missing, null or other field never matches.
     */
    public Query whereGreaterThan(String field, Object value) {
        return new Query(firestore, collectionPath, this, field, FirebaseFirestore.encode(value));
    }

    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> matches = new ArrayList<>();
        synchronized (firestore) {
            for (Map<String, Object> data : firestore.documents(collectionPath).values()) {
                if (matches(data)) {
                    matches.add(new QueryDocumentSnapshot(FirebaseFirestore.copyOf(data)));
                }
            }
        }
        if (field != null) {
            // The sort is stable, so equal values stay in id order.
            matches.sort((a, b) -> compare(a.get(field), b.get(field)));
        }
        return Tasks.forResult(new QuerySnapshot(matches));
    }

    private boolean matches(Map<String, Object> data) {
        if (parent != null && !parent.matches(data)) {
            return false;
        }
        return field == null || compare(data.get(field), value) > 0;
    }

    /** Compares numbers or strings; any other pair compares as less (never greater). */
    private static int compare(Object a, Object b) {
        if (a instanceof Long && b instanceof Long) {
            return Long.compare((Long) a, (Long) b);
        }
        if (a instanceof Number && b instanceof Number) {
            // A long and a double compare as doubles, so longs past 2^53 may tie; Firestore
            // compares them exactly.
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String && b instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return -1;
    }
}
