/*
 * Keeps lesson-related progress in the private "lessonsFile" preferences: a count of completed
 * lessons, a sync timestamp and the review-dialog flag. Each method reads or writes one key on its
 * own through a fresh preferences lookup. Writes use apply(), so they reach disk in the
 * background.
 */
package com.rensaren.vvapp.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.rensaren.vvapp.App;

import kotlin.jvm.internal.Intrinsics;

public final class LessonProgressPrefs implements LessonProgressStore {
    public static final LessonProgressPrefs INSTANCE = new LessonProgressPrefs();

    private LessonProgressPrefs() {
    }

    private final SharedPreferences getPreferences() {
        SharedPreferences preferences = App.getInstance().getSharedPreferences("lessonsFile", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(preferences, "applicationContext.getSh\u2026LE, Context.MODE_PRIVATE)");
        return preferences;
    }

    @Override
    public void setSyncTime(long timestamp) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong("syncTime", timestamp);
        editor.apply();
    }

    @Override
    public void incrementLessonsCounter() {
        // The count starts from 0 when the key is missing. The read and the write are separate
        // calls, so the new value is the count read here plus one.
        int lessonCounter = getPreferences().getInt("lessonsCounter", 0) + 1;
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt("lessonsCounter", lessonCounter);
        editor.apply();
    }

    @Override
    public boolean hasCompletedEnoughLessons() {
        int lessonCounter = getPreferences().getInt("lessonsCounter", 0);
        // The check is strictly greater than 10, so it first returns true after the 11th
        // increment.
        return lessonCounter > 10;
    }

    @Override
    public long getSyncTime() {
        // Returns 0 until setSyncTime has stored a value.
        return getPreferences().getLong("syncTime", 0L);
    }

    @Override
    public boolean shouldShowReviewDialog() {
        // Defaults to true until hideReviewDialog writes false. No method here restores it.
        return getPreferences().getBoolean("showReviewDialog", true);
    }

    @Override
    public void hideReviewDialog() {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("showReviewDialog", false);
        editor.apply();
    }
}
