/*
 * Handles favorite toggling for the signed-in user. toggleFavorite fetches the user id and passes
 * it, with the lesson id, to the user account repository through LessonCompletionMapper. The
 * static getter is how that mapper reaches the shared repository.
 */
package com.rensaren.vvapp.lessons2;

import com.rensaren.vvapp.repository.UserAccountRepository;
import com.rensaren.vvapp.repository.UserRepository;

import io.reactivex.Completable;

public final class LessonStateFacade {
    public static final LessonStateFacade INSTANCE = new LessonStateFacade();

    private LessonStateFacade() {
    }

    private static final UserRepository authenticationRepository = UserRepository.INSTANCE;
    private static final UserAccountRepository userRepository = UserAccountRepository.INSTANCE;

    public final Completable toggleFavorite(long lessonId) {
        // Nothing is toggled until the Completable is subscribed and the id arrives. A failed id
        // lookup ends it without toggling.
        Completable result = authenticationRepository.getUserId().flatMapCompletable(new LessonCompletionMapper<>(lessonId));
        return result;
    }

    public static final UserAccountRepository getUserRepository(LessonStateFacade lessonStateFacade) {
        return userRepository;
    }

}
