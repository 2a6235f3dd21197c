package com.rensaren.vvapp.data.database;

import java.util.List;

/**
 * delete and getById take a primitive long, so a lesson needs a non-null id before either call.
 */
public interface LessonDao {
    void insertAll(List<LocalLesson> list);

    void delete(long id);

    List<LocalLesson> getAll();

    LocalLesson getById(long id);
}
