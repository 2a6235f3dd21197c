package com.rensaren.vvapp.lessons2;

import com.rensaren.vvapp.data.database.LessonEntity;
import com.rensaren.vvapp.extensions.LessonEntityExtensions;
import com.rensaren.vvapp.model.Lesson;

final class LocalLessonMapper<T, R> implements e.d.r.d_2<LessonEntity, Lesson> {

    public static final LocalLessonMapper INSTANCE = new LocalLessonMapper<>();

    LocalLessonMapper() {
    }

    @Override
    public final Lesson a(LessonEntity localLesson) {
        return LessonEntityExtensions.toLesson(localLesson);
    }
}
