/*
 * Contract for the sign-in skip flag: set by skipSignIn, reset by clearSignInSkip, and read by
 * isSignInSkipped.
 */
package com.rensaren.vvapp.preferences;

public interface SignInSkipStore {
    boolean isSignInSkipped();
    void skipSignIn();
    void clearSignInSkip();
}
