/*
 * Brings together two user concerns behind one object: the signed-in user id comes from the
 * Firebase-backed provider, and the sign-in skip flag comes from SignInSkipPrefs. Each method
 * forwards to one of them unchanged.
 */
package com.rensaren.vvapp.repository;

import com.rensaren.vvapp.firestore.FirebaseUserIdProvider;
import com.rensaren.vvapp.firestore.UserIdProvider;
import com.rensaren.vvapp.preferences.SignInSkipPrefs;
import com.rensaren.vvapp.preferences.SignInSkipStore;

import io.reactivex.Single;

public final class UserRepository implements UserIdProvider, SignInSkipStore {
    public static final UserRepository INSTANCE = new UserRepository();

    private UserRepository() {
    }

    /**
     * Both sources are looked up on each call rather than held, so this class keeps no state of
     * its own.
     */
    private UserIdProvider getAuthRemoteApi() {
        return FirebaseUserIdProvider.instance;
    }

    private SignInSkipStore getSignInStore() {
        return SignInSkipPrefs.INSTANCE;
    }

    @Override
    public Single<String> getUserId() {
        return this.getAuthRemoteApi().getUserId();
    }

    @Override
    public boolean isSignInSkipped() {
        return this.getSignInStore().isSignInSkipped();
    }

    @Override
    public void skipSignIn() {
        this.getSignInStore().skipSignIn();
    }

    @Override
    public void clearSignInSkip() {
        this.getSignInStore().clearSignInSkip();
    }
}
