/*
 * Callable that loads every lesson from the local database, used by getAllLessons to defer the
 * query until subscription.
 */
package com.rensaren.vvapp.lessons;

import com.rensaren.vvapp.data.database.LocalLesson;

import java.util.List;
import java.util.concurrent.Callable;

final class AllLessonsCallable<V> implements Callable<List<? extends LocalLesson>> {
    public static final AllLessonsCallable INSTANCE = new AllLessonsCallable();

    @Override
    public final List<LocalLesson> call() {
        // Runs the DAO query on whatever thread subscribes, since no scheduler is set.
        return LessonDatabaseRepository.getDatabase(LessonDatabaseRepository.instance).getLessonDao().getAll();
    }
}
