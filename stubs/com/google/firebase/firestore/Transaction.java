// Stand-in for the Cloud Firestore SDK class of this name (com.google.firebase:firebase-firestore),
// which no package registry serves: together with the other classes of this package it is a small
// in-memory replacement for the Cloud Firestore server, holding only the members this app calls.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads documents and collects field updates, which FirebaseFirestore.runTransaction applies
 * together once the function returns.
 */
public class Transaction {
    /** The work of a transaction; its return value is the result of runTransaction's task. */
    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    private static final class Update {
        final DocumentReference document;
        final String field;
        final Object value;

        Update(DocumentReference document, String field, Object value) {
            this.document = document;
            this.field = field;
            this.value = value;
        }
    }

    private final FirebaseFirestore firestore;
    private final List<Update> updates = new ArrayList<>();

    Transaction(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public DocumentSnapshot get(DocumentReference documentRef) throws FirebaseFirestoreException {
        // Reading after an update is allowed here; Firestore rejects it.
        return new DocumentSnapshot(firestore.read(documentRef));
    }

    /** Sets one field of an existing document; a missing document fails the transaction. */
    public Transaction update(DocumentReference documentRef, String field, Object value) {
        updates.add(new Update(documentRef, field, FirebaseFirestore.encode(value)));
        return this;
    }

    /** Applies all updates, or none when one of their documents does not exist. */
    void commit() throws FirebaseFirestoreException {
        for (Update update : updates) {
            if (firestore.read(update.document) == null) {
                throw new FirebaseFirestoreException("No document to update: "
                        + update.document.collectionPath + "/" + update.document.id,
                        FirebaseFirestoreException.Code.NOT_FOUND);
            }
        }
        for (Update update : updates) {
            Map<String, Object> data = firestore.read(update.document);
            // A dotted name becomes one top-level key; Firestore updates the nested field.
            data.put(update.field, update.value);
            firestore.write(update.document, data);
        }
    }
}
