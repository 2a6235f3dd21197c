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

    /**
     * Static accessor so package helpers such as FirestoreUserMapper reach the shared account
     * repository; the facade argument is ignored.
     */
    public static final UserAccountRepository getUserRepository(UserFacade userFacade) {
        return userRepository;
    }

    public final void clearLocalData() {
        // Delegates to the authentication repository; nothing is cleared in this class itself.
        authenticationRepository.skipSignIn();
    }

    public final boolean isAuthenticated() {
        return authenticationRepository.isSignInSkipped();
    }

    public final void logout() {
        authenticationRepository.clearSignInSkip();
    }

    /**
     * The returned completable finishes only after the user is fetched and, if empty, created.
     */
    public final Completable observeCurrentUserLessons(String id) {
        Completable result = userRepository.getUser(id).flatMapCompletable(new FirestoreUserMapper<>(id));
        return result;
    }
}
