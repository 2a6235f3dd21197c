package com.rensaren.vvapp.lessons;

import com.rensaren.vvapp.data.database.LessonEntity;

import e.d.j_2;

import java.util.List;

/**
 * Local lesson storage; every call is deferred until subscribed.
 */
public interface LessonRepository {
    j_2<LessonEntity> getLessonById(long lessonId);

    j_2<List<LessonEntity>> getAllLessons();

    e.d.a_2 markLessonRead(long lessonId);

    e.d.a_2 saveLessons(List<LessonEntity> lessons);
}
