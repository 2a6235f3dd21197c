package com.rensaren.vvapp.data.database;

import java.util.List;

/**
 * markAsRead and getLesson take a primitive long, so a lesson needs a non-null id before either call.
 */
public interface LessonDao {
    void insertAll(List<LocalLesson> list);

    void markAsRead(long id);

    List<LocalLesson> getAll();

    LocalLesson getLesson(long id);
}
