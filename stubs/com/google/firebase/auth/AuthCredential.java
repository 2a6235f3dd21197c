// Stand-in for the Firebase Auth SDK class of this name (com.google.firebase:firebase-auth),
// which no package registry serves; only the members this app calls are written.
package com.google.firebase.auth;

/**
 * A sign-in credential; here it only carries the Google ID token handed to FirebaseAuth.
 */
public class AuthCredential {
    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
