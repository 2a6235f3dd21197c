// Stand-in for the Cloud Firestore SDK class of this name (com.google.firebase:firebase-firestore),
// which no package registry serves: together with the other classes of this package it is a small
// in-memory replacement for the Cloud Firestore server, holding only the members this app calls.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

/**
 * One document of a collection, which may or may not exist.
 */
public class DocumentReference {
    final FirebaseFirestore firestore;
    final String collectionPath;
    final String id;

    DocumentReference(FirebaseFirestore firestore, String collectionPath, String id) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    /** Replaces the document with the object's fields (see FirebaseFirestore.encode). */
    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data) {
        firestore.write(this, (Map<String, Object>) FirebaseFirestore.encode(data));
        return Tasks.forResult(null);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(firestore.read(this)));
    }
}
