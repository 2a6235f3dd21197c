// Stand-in for the Firebase Auth SDK class of this name (com.google.firebase:firebase-auth),
// which no package registry serves; only the members this app calls are written.
package com.google.firebase.auth;

/**
 * Builds credentials from a Google sign-in.
 */
public class GoogleAuthProvider {
    private GoogleAuthProvider() {}

    /**
     * Wraps the Google ID token; the access token is not used. A null or malformed ID token is
     * only rejected when signing in with the credential.
     */
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken);
    }
}
