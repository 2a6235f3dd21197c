/*
 * Local store for lessons: look one up, list all, mark one read and save a batch, each as a
 * deferred Rx type.
 */
package com.rensaren.vvapp.lessons;

import com.rensaren.vvapp.data.database.LocalLesson;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface LessonRepository {
    Single<LocalLesson> getLessonById(long lessonId);

    Single<List<LocalLesson>> getAllLessons();

    Completable markLessonRead(long lessonId);

    Completable saveLessons(List<LocalLesson> lessons);
}
