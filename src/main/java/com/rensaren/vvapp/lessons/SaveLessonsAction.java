package com.rensaren.vvapp.lessons;

import java.util.List;

/**
 * Holds the list by reference, so changes made before subscription are what gets saved.
 */
final class SaveLessonsAction implements e.d.r.a_2 {
    final List lessons;

    SaveLessonsAction(List list) {
        this.lessons = list;
    }

    @Override
    public final void run() {
        LessonDatabaseRepository.getDatabase(LessonDatabaseRepository.instance).lessonDao().insertLessons(this.lessons);
    }
}
