// Stand-in for the Cloud Firestore SDK class of this name (com.google.firebase:firebase-firestore),
// which no package registry serves: together with the other classes of this package it is a small
// in-memory replacement for the Cloud Firestore server, holding only the members this app calls.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

/**
 * A failed Firestore operation, with the reason as a code.
 */
public class FirebaseFirestoreException extends FirebaseException {
    /** The reasons an operation here can fail for. */
    public enum Code {
        /**
         * Only one code exists here; Firestore defines many more.
         */
        NOT_FOUND
    }

    private final Code code;

    public FirebaseFirestoreException(String detailMessage, Code code) {
        super(detailMessage);
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
