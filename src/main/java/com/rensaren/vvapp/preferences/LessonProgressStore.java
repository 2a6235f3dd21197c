/*
 * Contract for persisted lesson progress: a completed-lesson counter with a threshold check, a
 * stored sync timestamp, and a review-dialog flag that can only be switched off.
 */
package com.rensaren.vvapp.preferences;

public interface LessonProgressStore {
    void incrementLessonsCounter();
    boolean hasCompletedEnoughLessons();
    long getSyncTime();
    void setSyncTime(long timestamp);
    boolean shouldShowReviewDialog();
    void hideReviewDialog();
}
