package com.rensaren.vvapp.lessons;

import com.rensaren.vvapp.data.database.LessonEntity;

import java.util.concurrent.Callable;

/**
 * Reads one lesson on call; the DAO decides what a missing id returns.
 */
final class LessonByIdCallable<V> implements Callable<LessonEntity> {
    final long lessonId;

    LessonByIdCallable(long lessonId) {
        this.lessonId = lessonId;
    }

    @Override
    public final LessonEntity call() {
        return LessonDatabaseRepository.getDatabase(LessonDatabaseRepository.instance).lessonDao().getLessonById(lessonId);
    }
}
