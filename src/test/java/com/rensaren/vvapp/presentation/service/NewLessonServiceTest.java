/*
 * Checks what NewLessonService does with an incoming push. The service runs through Robolectric,
 * and onMessageReceived is called directly with a bundle built by message(). A complete message
 * must post a notification titled with the body. Tapping it goes through SplashActivity to
 * MainActivity, which opens LessonActivity with the id parsed from the message. Messages missing
 * either key post nothing. A lesson id that is not a number opens no lesson and logs a
 * NumberFormatException through Timber.
 */
package com.rensaren.vvapp.presentation.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.rensaren.vvapp.Screens;
import com.rensaren.vvapp.preferences.SignInSkipPrefs;
import com.rensaren.vvapp.presentation.lessons.lesson.LessonActivity;
import com.rensaren.vvapp.presentation.main.MainActivity;
import com.rensaren.vvapp.presentation.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class NewLessonServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pushShowsTheBodyAndItsTapOpensThatLesson() {
        SignInSkipPrefs.INSTANCE.skipSignIn();
        // The lesson id arrives as the string "1902" and must reach LessonActivity as the long
        // 1902.
        Notification notice = posted(message("1902", "New: hair masks"));
        // The notification title holds the message body text.
        assertEquals("New: hair masks", notice.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());

        // The tap intent is passed to each screen in turn, so the lesson id travels from splash to
        // main.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        Intent toMain = Screens.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // MainActivity starts the lesson during setup without any tap.
        Intent lesson = shadowOf(main).getNextStartedActivity();
        assertEquals(LessonActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals(1902L, lesson.getLongExtra("com.rensaren.vvapp.presentation.lessons.lesson.lessonId", -1));
    }

    @Test
    public void incompleteMessagesPostNothingAndABadIdOpensNoLesson() {
        Bundle noNotification = message("1903", "body");
        // Without the "gcm.n.e" key the service must post no notification.
        noNotification.remove("gcm.n.e");
        assertNull(posted(noNotification));
        Bundle noData = message("1903", "body");
        noData.remove("newLessonId");
        assertNull(posted(noData));

        List<Throwable> logged = new ArrayList<>();
        // Collects every throwable logged while planted. It is uprooted in finally so it cannot
        // collect logs from later tests.
        Timber.Tree tree = new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                logged.add(t);
            }
        };
        Timber.plant(tree);
        try {
            // "lesson-7" is not a number, so parsing it as a long fails.
            Intent bad = MainActivity.Companion.createIntent(app, false, "lesson-7");
            MainActivity main = Robolectric.buildActivity(MainActivity.class, bad).setup().get();
            assertNull(shadowOf(main).getNextStartedActivity());
            // The failure must be logged, not thrown, and no lesson opened.
            assertTrue(logged.stream().anyMatch(t -> t instanceof NumberFormatException));
        } finally {
            Timber.uproot(tree);
        }
    }

    /**
     * Builds the raw message bundle with the lesson id, the "gcm.n.e" key set to "1" and the body.
     * The tests remove single keys to build incomplete messages.
     */
    private static Bundle message(String lessonId, String body) {
        Bundle bundle = new Bundle();
        bundle.putString("newLessonId", lessonId);
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.notification.body", body);
        return bundle;
    }

    /**
     * Cancels earlier notifications first, so index 0 is the one this message posted, or null if
     * it posted none.
     */
    private Notification posted(Bundle message) {
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        notifications.cancelAll();
        Robolectric.buildService(NewLessonService.class).create().get().onMessageReceived(new RemoteMessage(message));
        return shadowOf(notifications).getNotification(0);
    }
}
