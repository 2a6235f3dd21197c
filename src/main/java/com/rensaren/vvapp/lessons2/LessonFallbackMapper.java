/*
 * Second step of LessonManager.getLesson. It marks the lesson id as read, then re-emits the loaded
 * lesson unchanged. If marking fails, the error replaces the lesson.
 */
package com.rensaren.vvapp.lessons2;

import com.rensaren.vvapp.model.Lesson;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

final class LessonFallbackMapper<T, R> implements Function<Lesson, SingleSource<? extends Lesson>> {

    LessonFallbackMapper(long lessonId) {
        this.lessonId = lessonId;
    }

    final long lessonId;

    @Override
    public final SingleSource<? extends Lesson> apply(Lesson lesson) {
        return LessonManager.getLessonsRepository(LessonManager.INSTANCE).markLessonRead(lessonId).andThen(Single.fromCallable(new LessonCallable<>(lesson)));
    }
}
