// Stand-in for the Cloud Firestore SDK class of this name (com.google.firebase:firebase-firestore),
// which no package registry serves: together with the other classes of this package it is a small
// in-memory replacement for the Cloud Firestore server, holding only the members this app calls.
package com.google.firebase.firestore;

/**
 * A collection, queried as a whole or used to reach its documents.
 */
public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String collectionPath) {
        super(firestore, collectionPath, null, null, null);
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, collectionPath, documentPath);
    }
}
