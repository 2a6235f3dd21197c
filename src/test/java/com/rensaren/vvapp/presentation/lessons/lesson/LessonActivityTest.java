/*
 * Covers the single-lesson screen. Opening a lesson from the list must show its title, category
 * name and formatted text. The similar-lessons list must hold other lessons of that category but
 * never the open one, and each read must lower the Face "+N" badge and raise "lessonsCounter" in
 * the "lessonsFile" preferences. A second test opens one lesson again and again: the review prompt
 * must appear after ten reads and keep appearing until hideReviewDialog runs. sync clears the
 * progress store before each flow, so the counts start at zero.
 */
package com.rensaren.vvapp.presentation.lessons.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.rensaren.vvapp.R;
import com.rensaren.vvapp.Screens;
import com.rensaren.vvapp.lessons2.LessonManager;
import com.rensaren.vvapp.preferences.SignInSkipPrefs;
import com.rensaren.vvapp.presentation.lessons.LessonsActivity;
import com.rensaren.vvapp.presentation.main.MainActivity;
import com.rensaren.vvapp.presentation.splash.SplashActivity;
import com.rensaren.vvapp.repository.FilterType;
import com.rensaren.vvapp.repository.Filters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LessonActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void tappingALessonShowsItMarksItReadListsItsCategoryAndCountsTheRead() {
        Screens.putLesson(1401, "Read: morning cleanse", "Rinse\\nPat dry", "face", 1401);
        Screens.putLesson(1402, "Read: evening toner", "Dab gently", "face", 1402);
        Screens.putLesson(1403, "Read: weekly peel", "Once a week", "face", 1403);
        Intent main = sync();
        // The badge is read before any lesson is opened, as the baseline for the two reads below.
        int badge = faceBadge(main);
        Activity list = Robolectric.buildActivity(LessonsActivity.class, LessonsActivity.Companion.newIntent(
                app, new Filters(Collections.singletonList(FilterType.FACE)))).setup().get();

        Screens.item(list.findViewById(R.id.lessonRecyclerView), "Read: morning cleanse").performClick();
        // The lesson screen is built from the intent the list started, as a tap would open it.
        Activity lesson = Robolectric.buildActivity(LessonActivity.class, Screens.nextStarted(list)).setup().get();

        // "Face" is the category name, and "Rinse\nPat dry" is the stored text with its
        // backslash-n made into a real break.
        assertTrue(Screens.await(() -> Screens.texts(lesson.findViewById(R.id.lessonRootLayout))
                .containsAll(Arrays.asList("Read: morning cleanse", "Face", "Rinse\nPat dry"))));
        Screens.item(lesson.findViewById(R.id.similarLessonsRecyclerView), "Read: evening toner").performClick();
        Activity similar = Robolectric.buildActivity(LessonActivity.class, Screens.nextStarted(lesson)).setup().get();
        assertTrue(Screens.await(() -> Screens.texts(similar.findViewById(R.id.lessonRootLayout)).contains("Dab gently")));
        // The open lesson must not appear among its own similar lessons.
        assertFalse(Screens.texts(lesson.findViewById(R.id.similarLessonsRecyclerView)).contains("Read: morning cleanse"));
        // Two lessons were read, so the badge must drop by exactly two, for example from 5 to 3.
        assertEquals(badge - 2, faceBadge(main));
        // The counter counts both reads because sync reset the store to empty.
        assertEquals(2, app.getSharedPreferences("lessonsFile", 0).getInt("lessonsCounter", 0));
    }

    @Test
    public void openingALessonAsksForAReviewAfterTenReadsUntilAReviewFlowCompleted() {
        Screens.putLesson(1501, "Review: face mask", "Leave on", "face", 1501);
        sync();
        // The first ten openings ask nothing, and the eleventh and twelfth both ask.
        for (int read = 1; read <= 10; read++) {
            assertFalse(asksForReview(1501));
        }
        assertTrue(asksForReview(1501));
        assertTrue(asksForReview(1501));
        LessonManager.INSTANCE.hideReviewDialog(); // what a completed review flow runs
        assertFalse(asksForReview(1501));
    }

    /** Opens the lesson; true when Play's review API was asked (it logs the request at once). */
    private boolean asksForReview(long lessonId) {
        // Clearing the log means only this opening's requests are counted.
        ShadowLog.clear();
        Robolectric.buildActivity(LessonActivity.class, LessonActivity.Companion.createIntent(app, lessonId)).setup();
        return ShadowLog.getLogsForTag("PlayCore").stream().anyMatch(log -> log.msg.contains("requestInAppReview"));
    }

    /** Syncs as the app starts, from a fresh progress store, and returns the main screen's intent. */
    private Intent sync() {
        // commit() writes synchronously, so the store is empty before splash reads it.
        app.getSharedPreferences("lessonsFile", 0).edit().clear().commit();
        FirebaseAuth.getInstance().signOut();
        SignInSkipPrefs.INSTANCE.skipSignIn();
        return Screens.nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** The "+N" count shown by the Face category on a new categories screen. */
    private int faceBadge(Intent main) {
        Activity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        TextView badge = Screens.item(screen.findViewById(R.id.categoryRecyclerView), "Face").findViewById(R.id.newTextView);
        // The badge is shown asynchronously, so it is awaited before its text is read.
        Screens.await(() -> badge.getVisibility() == View.VISIBLE);
        // Drops the leading "+", so "+3" gives 3; any other text makes parseInt throw.
        return Integer.parseInt(badge.getText().toString().substring(1));
    }
}
