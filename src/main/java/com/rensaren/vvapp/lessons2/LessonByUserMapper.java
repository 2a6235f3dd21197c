/*
 * Turns the signed-in user's id into the load of one fixed lesson. It is the first flatMap step of
 * LessonManager.getLesson, and the online or offline choice is made there.
 */
package com.rensaren.vvapp.lessons2;

import com.rensaren.vvapp.model.Lesson;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

final class LessonByUserMapper<T, R> implements Function<String, SingleSource<? extends Lesson>> {

    LessonByUserMapper(long lessonId) {
        this.lessonId = lessonId;
    }

    final long lessonId;

    @Override
    public final SingleSource<? extends Lesson> apply(String currentUserId) {
        return LessonManager.fetchLesson(LessonManager.INSTANCE, lessonId, currentUserId);
    }
}
