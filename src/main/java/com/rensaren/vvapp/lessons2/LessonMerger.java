/*
 * Single-lesson counterpart of LessonListMerger, used by zipLesson. It converts the stored lesson
 * to a Lesson and sets its favorite flag from the user document before returning it.
 */
package com.rensaren.vvapp.lessons2;

import com.rensaren.vvapp.data.database.LocalLesson;
import com.rensaren.vvapp.extensions.LocalLessonMapper;
import com.rensaren.vvapp.model.FirestoreUser;
import com.rensaren.vvapp.model.Lesson;

import io.reactivex.functions.BiFunction;

final class LessonMerger<T1, T2, R> implements BiFunction<FirestoreUser, LocalLesson, Lesson> {
    public static final LessonMerger INSTANCE = new LessonMerger<>();

    LessonMerger() {
    }

    @Override
    public final Lesson apply(FirestoreUser currentUser, LocalLesson localLessons) {
        Lesson lesson = LocalLessonMapper.toLesson(localLessons);
        LessonManager.applyFavorite(LessonManager.INSTANCE, currentUser, lesson);
        return lesson;
    }
}
