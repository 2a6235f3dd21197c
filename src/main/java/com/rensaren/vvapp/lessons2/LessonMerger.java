package com.rensaren.vvapp.lessons2;

import com.rensaren.vvapp.data.database.LessonEntity;
import com.rensaren.vvapp.extensions.LessonEntityExtensions;
import com.rensaren.vvapp.model.FirestoreUser;
import com.rensaren.vvapp.model.Lesson;

final class LessonMerger<T1, T2, R> implements e.d.r.b_2<FirestoreUser, LessonEntity, Lesson> {
    public static final LessonMerger INSTANCE = new LessonMerger<>();

    LessonMerger() {
    }

    @Override
    public final Lesson a(FirestoreUser currentUser, LessonEntity localLessons) {
        Lesson lesson = LessonEntityExtensions.toLesson(localLessons);
        // Modifies the lesson in place; nothing is written back to storage.
        LessonManager.applyFavorite(LessonManager.INSTANCE, currentUser, lesson);
        return lesson;
    }
}
