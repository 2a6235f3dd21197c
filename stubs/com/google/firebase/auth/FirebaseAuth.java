// Stand-in for the Firebase Auth SDK class of this name (com.google.firebase:firebase-auth),
// which no package registry serves; only the members this app calls are written.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Process-wide sign-in state. Signing in reads the user from the Google ID token's payload
 * (claims sub, name and picture) without checking its signature; the user stays signed in until
 * signOut().
 */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {}

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    /**
     * Completes with the signed-in user, or fails with an IllegalArgumentException when the ID
     * token is null or malformed. Listeners run on the main thread, as Firebase's do.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        final FirebaseUser user;
        try {
            user = userFromIdToken(credential.idToken);
        } catch (IllegalArgumentException e) {
            return Tasks.forException(e);
        }
        // Unlike Firebase, which checks the credential with its servers and completes later, this
        // stub signs in at once and returns a finished task.
        currentUser = user;
        AuthResult result = () -> user;
        return Tasks.forResult(result);
    }

    private static FirebaseUser userFromIdToken(String idToken) {
        if (idToken == null) {
            throw new IllegalArgumentException("No ID token");
        }
        String[] parts = idToken.split("\\.", -1);
        if (parts.length != 3) {
            throw new IllegalArgumentException("ID token is not a JWT");
        }
        try {
            byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            JSONObject claims = new JSONObject(new String(payload, StandardCharsets.UTF_8));
            String uid = claims.getString("sub");
            if (uid.isEmpty()) {
                throw new IllegalArgumentException("ID token has an empty sub claim");
            }
            String name = claims.isNull("name") ? null : claims.getString("name");
            String picture = claims.isNull("picture") ? null : claims.getString("picture");
            return new FirebaseUser(uid, name, picture == null ? null : Uri.parse(picture));
        } catch (JSONException e) {
            throw new IllegalArgumentException("Malformed ID token payload", e);
        }
    }
}
