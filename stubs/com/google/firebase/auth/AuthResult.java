// Stand-in for the Firebase Auth SDK interface of this name (com.google.firebase:firebase-auth),
// which no package registry serves; only the members this app calls are written.
package com.google.firebase.auth;

/**
 * The result of a successful sign-in.
 */
public interface AuthResult {
    FirebaseUser getUser();
}
