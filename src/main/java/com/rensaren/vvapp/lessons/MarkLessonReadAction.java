/*
 * Action that marks one lesson as read in the local database when the Completable runs.
 */
package com.rensaren.vvapp.lessons;

import io.reactivex.functions.Action;

final class MarkLessonReadAction implements Action {
    final long lessonId;

    MarkLessonReadAction(long lessonId) {
        this.lessonId = lessonId;
    }

    @Override
    public final void run() {
        // Runs the DAO update on the subscribing thread.
        LessonDatabaseRepository.getDatabase(LessonDatabaseRepository.instance).getLessonDao().markAsRead(this.lessonId);
    }
}
