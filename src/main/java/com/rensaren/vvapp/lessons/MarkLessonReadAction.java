package com.rensaren.vvapp.lessons;

/**
 * Captures the id so the update runs only when the Completable is subscribed.
 */
final class MarkLessonReadAction implements e.d.r.a_2 {
    final long lessonId;

    MarkLessonReadAction(long lessonId) {
        this.lessonId = lessonId;
    }

    @Override
    public final void run() {
        LessonDatabaseRepository.getDatabase(LessonDatabaseRepository.instance).lessonDao().markLessonAsRead(this.lessonId);
    }
}
