/*
 * Checks where SplashActivity sends the user and what it syncs first. Each nextScreen() call
 * builds a fresh splash screen and returns the class it started. Signed out, it opens
 * authentication unless sign-in was skipped, in which case it opens main. Each start copies
 * lessons newer than the stored sync time into local storage and advances that time to the newest
 * createdAt. A signed-in user gets a document in the users collection and goes to main.
 */
package com.rensaren.vvapp.presentation.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.rensaren.vvapp.Screens;
import com.rensaren.vvapp.data.database.LocalLesson;
import com.rensaren.vvapp.preferences.LessonProgressPrefs;
import com.rensaren.vvapp.preferences.SignInSkipPrefs;
import com.rensaren.vvapp.presentation.authentication.AuthenticationActivity;
import com.rensaren.vvapp.presentation.main.MainActivity;
import com.rensaren.vvapp.repository.LessonRepository;

import io.reactivex.schedulers.Schedulers;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstRunOpensAuthenticationAndASkippedSignInOpensMain() {
        FirebaseAuth.getInstance().signOut();
        // Signed out, the splash screen must open authentication.
        assertEquals(AuthenticationActivity.class.getName(), nextScreen());

        SignInSkipPrefs.INSTANCE.skipSignIn();
        assertEquals(MainActivity.class.getName(), nextScreen());
    }

    @Test
    public void startSyncsNewLessonsAndStoresTheNewestCreatedAt() {
        FirebaseAuth.getInstance().signOut();
        SignInSkipPrefs.INSTANCE.clearSignInSkip();
        // This first run stores the current sync time, so the lessons below get createdAt values
        // above it.
        nextScreen();
        // Lessons other tests left in the shared stand-in are synced; ours come after them.
        long base = LessonProgressPrefs.INSTANCE.getSyncTime();
        Screens.putLesson(71001L, "Lesson " + 71001L, "text", "sport", base + 300);
        Screens.putLesson(71002L, "Lesson " + 71002L, "text", "sport", base + 200);
        // Lessons are synced even on the way to authentication.
        assertEquals(AuthenticationActivity.class.getName(), nextScreen());
        assertEquals("Lesson 71001", localTitle(71001L));
        assertEquals("Lesson 71002", localTitle(71002L));
        // The stored time is the newest createdAt, base + 300, not the value of the last lesson
        // added, base + 200.
        assertEquals(base + 300, LessonProgressPrefs.INSTANCE.getSyncTime());

        Screens.putLesson(71003L, "Lesson " + 71003L, "text", "sport", base + 250);
        Screens.putLesson(71004L, "Lesson " + 71004L, "text", "sport", base + 400);
        nextScreen();
        // Created at base + 250, below the stored base + 300, so this sync skips it and the lookup
        // falls back to "missing".
        assertEquals("missing", localTitle(71003L));
        assertEquals("Lesson 71004", localTitle(71004L));
        assertEquals(base + 400, LessonProgressPrefs.INSTANCE.getSyncTime());
    }

    @Test
    public void signedInUserGetsADocumentAndOpensMain() {
        SignInSkipPrefs.INSTANCE.clearSignInSkip();
        Screens.signIn("{\"sub\":\"splash-user\"}");
        try {
            assertEquals(MainActivity.class.getName(), nextScreen());
            assertTrue(FirebaseFirestore.getInstance().collection("users").document("splash-user")
                    .get().getResult().exists());
        } finally {
            // Signs out even when an assertion fails, so later tests start signed out.
            FirebaseAuth.getInstance().signOut();
        }
    }

    /**
     * Looks the lesson up on the io scheduler and waits for the result. A failed lookup returns
     * "missing", so an absent lesson can be asserted like a title.
     */
    private static String localTitle(long id) {
        return LessonRepository.INSTANCE.getLessonById(id).map(LocalLesson::getTitle)
                .subscribeOn(Schedulers.io()).onErrorReturnItem("missing").blockingGet();
    }

    /**
     * Builds a new splash screen and returns the class name of the activity it started.
     */
    private static String nextScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return Screens.nextStarted(splash).getComponent().getClassName();
    }
}
