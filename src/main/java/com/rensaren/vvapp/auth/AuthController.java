package com.rensaren.vvapp.auth;

import android.content.Intent;

/**
 * Sign-in flow driven by an activity, which must forward its activity results.
 */
public interface AuthController {
    void checkCurrentUser();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void signOut();

    void startSignIn();
}
