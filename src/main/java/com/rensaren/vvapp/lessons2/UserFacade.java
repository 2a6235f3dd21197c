/*
 * Groups sign-in skip handling, delegated to the authentication repository, with user document
 * creation in the account repository. createUserIfEmpty loads the user by id and, through
 * FirestoreUserMapper, creates the document only when the loaded user counts as empty; otherwise
 * it completes. getUserRepository is the static route FirestoreUserMapper uses to reach the
 * account repository.
 */
package com.rensaren.vvapp.lessons2;

import com.rensaren.vvapp.repository.UserAccountRepository;
import com.rensaren.vvapp.repository.UserRepository;

import io.reactivex.Completable;

public final class UserFacade {
    public static final UserFacade INSTANCE = new UserFacade();

    private UserFacade() {
    }

    private static final UserRepository authenticationRepository = UserRepository.INSTANCE;
    private static final UserAccountRepository userRepository = UserAccountRepository.INSTANCE;

    public static final UserAccountRepository getUserRepository(UserFacade userFacade) {
        return userRepository;
    }

    public final void skipSignIn() {
        // Delegates to the authentication repository; nothing is stored in this class itself.
        authenticationRepository.skipSignIn();
    }

    public final boolean isSignInSkipped() {
        return authenticationRepository.isSignInSkipped();
    }

    public final void clearSignInSkip() {
        authenticationRepository.clearSignInSkip();
    }

    public final Completable createUserIfEmpty(String id) {
        // If loading the user fails, no creation is attempted and the error ends the Completable.
        Completable result = userRepository.getUser(id).flatMapCompletable(new FirestoreUserMapper<>(id));
        return result;
    }
}
