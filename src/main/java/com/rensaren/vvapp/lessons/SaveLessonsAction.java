/*
 * Action that inserts a batch of lessons into the local database when the Completable runs.
 */
package com.rensaren.vvapp.lessons;

import java.util.List;

import io.reactivex.functions.Action;

final class SaveLessonsAction implements Action {
    final List lessons;

    SaveLessonsAction(List list) {
        this.lessons = list;
    }

    @Override
    public final void run() {
        // Passes the stored list to the DAO as is, so insertAll's conflict handling decides what
        // happens to existing rows.
        LessonDatabaseRepository.getDatabase(LessonDatabaseRepository.instance).getLessonDao().insertAll(this.lessons);
    }
}
