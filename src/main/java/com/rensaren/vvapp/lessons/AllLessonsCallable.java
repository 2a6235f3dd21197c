package com.rensaren.vvapp.lessons;

import com.rensaren.vvapp.data.database.LessonEntity;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stateless, so one shared instance serves every getAllLessons call.
 */
final class AllLessonsCallable<V> implements Callable<List<? extends LessonEntity>> {
    public static final AllLessonsCallable INSTANCE = new AllLessonsCallable();

    @Override
    public final List<LessonEntity> call() {
        return LessonDatabaseRepository.getDatabase(LessonDatabaseRepository.instance).lessonDao().getLessons();
    }
}
