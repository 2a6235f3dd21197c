package com.rensaren.vvapp.auth;

import com.rensaren.vvapp.model.User;

/**
 * Result of a sign-in or current-user check.
 */
public interface AuthListener {
    void onAuthFailed();

    void onAuthSucceeded(User user);
}
