// Stand-in for the Firebase Auth SDK class of this name (com.google.firebase:firebase-auth),
// which no package registry serves; only the members this app calls are written.
package com.google.firebase.auth;

import android.net.Uri;

/**
 * A signed-in user, as described by the claims of the ID token it signed in with.
 */
public class FirebaseUser {
    private final String uid;
    private final String displayName;
    private final Uri photoUrl;

    FirebaseUser(String uid, String displayName, Uri photoUrl) {
        this.uid = uid;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
