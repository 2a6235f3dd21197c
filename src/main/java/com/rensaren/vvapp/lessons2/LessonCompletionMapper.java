/*
 * Maps the current user's id to toggling one lesson's favorite flag in the user account
 * repository. LessonStateFacade.toggleFavorite chains it after fetching the id.
 */
package com.rensaren.vvapp.lessons2;

import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;

final class LessonCompletionMapper<T, R> implements Function<String, CompletableSource> {

    LessonCompletionMapper(long lessonId) {
        this.lessonId = lessonId;
    }

    final long lessonId;

    @Override
    public final CompletableSource apply(String currentUserId) {
        return LessonStateFacade.getUserRepository(LessonStateFacade.INSTANCE).toggleFavorite(currentUserId, lessonId);
    }
}
