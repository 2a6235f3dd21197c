package com.rensaren.vvapp.lessons2;

import com.rensaren.vvapp.model.Lesson;

import e.d.j_2;
import e.d.n;

final class LessonFallbackMapper<T, R> implements e.d.r.d_2<Lesson, n<? extends Lesson>> {

    LessonFallbackMapper(long lessonId) {
        this.lessonId = lessonId;
    }

    final long lessonId;

    @Override
    public final n<? extends Lesson> a(Lesson lesson) {
        // The lesson is emitted only after markLessonRead completes; a failure there drops the
        // lesson.
        return LessonManager.getLessonsRepository(LessonManager.INSTANCE).markLessonRead(lessonId).c(j_2.j(new LessonCallable<>(lesson)));
    }
}
