/*
 * Signs a user in with a Google account and then with Firebase, and reports the outcome as a User
 * or a failure to one AuthListener. startSignIn launches the Google sign-in activity; the caller
 * must pass its own onActivityResult to this class. That method reads the account, trades its id
 * token for a Firebase credential, and on success reads the signed-in Firebase user back. The
 * Google client exists only when the constructor gets useSignIn = true; the Firebase instance is
 * fetched lazily on first use.
 */
package com.rensaren.vvapp.auth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.rensaren.vvapp.R;
import com.rensaren.vvapp.model.User;
import com.rensaren.vvapp.util.ContextStrings;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GoogleAuthManager implements AuthController {
    private final Activity activity;
    /**
     * Holds the lazily created FirebaseAuth; getAuth triggers FirebaseAuthSupplier on its first
     * call.
     */
    private final Lazy auth$delegate;
    /**
     * Stays null unless the constructor received useSignIn = true.
     */
    private GoogleSignInClient googleSignInClient;
    private AuthListener listener;

    public static final void onSignedIn(GoogleAuthManager manager) {
        manager.notifyCurrentUser();
    }

    public static final AuthListener getAuthListener(GoogleAuthManager manager) {
        return manager.listener;
    }

    /**
     * Makes the sign-in paths fail fast with IllegalStateException instead of silently doing
     * nothing when no Google client was built.
     */
    private final void requireGoogleClient() {
        if (this.googleSignInClient == null) {
            throw new IllegalStateException("You must set useSignIn = true to use SignIn");
        }
    }

    private final void firebaseAuthWithGoogle(GoogleSignInAccount account) {
        // A null account yields a null id token here.
        AuthCredential credential = GoogleAuthProvider.getCredential(account != null ? account.getIdToken() : null, null);
        Intrinsics.checkNotNullExpressionValue(credential, "GoogleAuthProvider.getCr\u2026InAccount?.idToken, null)");
        // The completion listener is scoped to the activity, so it runs on the main thread while
        // that activity is active.
        getAuth().signInWithCredential(credential).addOnCompleteListener(activity, new OnCompleteListener<AuthResult>() {
            @Override
            public final void onComplete(Task<AuthResult> task) {
                Intrinsics.checkNotNullParameter(task, "task");
                if (task.isSuccessful()) {
                    // On success, the user is not taken from the task result; notifyCurrentUser
                    // reads it from FirebaseAuth again.
                    GoogleAuthManager.onSignedIn(GoogleAuthManager.this);
                    return;
                }
                AuthListener authListener = GoogleAuthManager.getAuthListener(GoogleAuthManager.this);
                if (authListener != null) {
                    authListener.onAuthFailed();
                }
            }
        });
    }

    /**
     * Builds a User from the current Firebase user and reports success, or reports failure when
     * nobody is signed in; with no listener set, nothing happens.
     */
    private final void notifyCurrentUser() {
        FirebaseUser firebaseUser = getAuth().getCurrentUser();
        if (firebaseUser != null) {
            String uid = firebaseUser.getUid();
            Intrinsics.checkNotNullExpressionValue(uid, "firebaseUser.uid");
            // String.valueOf turns a null display name into the text "null", so the name passed to
            // User is never null.
            String name = String.valueOf(firebaseUser.getDisplayName());
            Uri photoUri = firebaseUser.getPhotoUrl();
            User user = new User(uid, name, photoUri);
            AuthListener authListener = listener;
            if (authListener != null) {
                authListener.onAuthSucceeded(user);
                return;
            }
        } else {
            AuthListener authListener = listener;
            if (authListener != null) {
                authListener.onAuthFailed();
                return;
            }
        }
    }

    private final FirebaseAuth getAuth() {
        return (FirebaseAuth) this.auth$delegate.getValue();
    }

    @Override
    public void checkCurrentUser() {
        notifyCurrentUser();
    }

    @Override
    public void startSignIn() {
        requireGoogleClient();
        GoogleSignInClient client = this.googleSignInClient;
        if (client != null) {
            // The request code 845 must match the check in onActivityResult, or the result is
            // ignored.
            this.activity.startActivityForResult(client.getSignInIntent(), 845);
        }
    }

    @Override
    public void signOut() {
        // Signs out of Firebase only; the Google client stays signed in, and the listener is not
        // told.
        getAuth().signOut();
    }

    public void setAuthListener(AuthListener authListener) {
        Intrinsics.checkNotNullParameter(authListener, "authListener");
        this.listener = authListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent returns without notifying the listener, so a cancelled flow with no data
        // produces no callback.
        if (data == null) {
            return;
        }
        if (requestCode == 845) {
            requireGoogleClient();
            // getResult throws ApiException when the Google sign-in failed, which is turned into
            // onAuthFailed.
            Task<GoogleSignInAccount> signInTask = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                firebaseAuthWithGoogle(signInTask.getResult(ApiException.class));
            } catch (ApiException exception) {
                AuthListener authListener = listener;
                if (authListener != null) {
                    authListener.onAuthFailed();
                }
            }
        }
    }

    /**
     * Builds the Google client only when useSignIn is true, requesting an id token for the server
     * client id from resources plus the email.
     */
    public GoogleAuthManager(Activity activity, boolean useSignIn) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;

        this.auth$delegate = LazyKt.lazy(FirebaseAuthSupplier.INSTANCE);
        if (useSignIn) {
            GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
            builder.requestIdToken(ContextStrings.getString(activity, R.string.google_sign_in_request_id_token));
            builder.requestEmail();
            this.googleSignInClient = GoogleSignIn.getClient(activity, builder.build());
        }
    }

    // Default-argument constructor: bit 2 of the mask means useSignIn was left out.
    public GoogleAuthManager(Activity activity, boolean useSignIn, int mask, DefaultConstructorMarker marker) {
        // For example, mask 2 or 3 gives 2 after the AND, so useSignIn becomes false; mask 0 or 1
        // passes the given value through.
        this(activity, (mask & 2) != 0 ? false : useSignIn);
    }
}
