package com.rensaren.vvapp.lessons2;

import com.rensaren.vvapp.model.Lesson;

import e.d.n;

final class LessonByUserMapper<T, R> implements e.d.r.d_2<String, n<? extends Lesson>> {

    LessonByUserMapper(long lessonId) {
        this.lessonId = lessonId;
    }

    final long lessonId;

    @Override
    public final n<? extends Lesson> a(String currentUserId) {
        return LessonManager.fetchLesson(LessonManager.INSTANCE, lessonId, currentUserId);
    }
}
