/*
 * Callable that loads one lesson by id from the local database when the Single is subscribed.
 */
package com.rensaren.vvapp.lessons;

import com.rensaren.vvapp.data.database.LocalLesson;

import java.util.concurrent.Callable;

final class LessonByIdCallable<V> implements Callable<LocalLesson> {
    final long lessonId;

    LessonByIdCallable(long lessonId) {
        this.lessonId = lessonId;
    }

    @Override
    public final LocalLesson call() {
        // The result is whatever the DAO returns; a null would make Single.fromCallable signal an
        // error.
        return LessonDatabaseRepository.getDatabase(LessonDatabaseRepository.instance).getLessonDao().getLesson(lessonId);
    }
}
