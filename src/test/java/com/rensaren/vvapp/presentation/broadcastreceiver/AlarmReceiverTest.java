/*
 * Checks that opening the main screen as a guest arms the daily reminder and that the reminder's
 * notice leads to a lesson. The alarm is a repeating, inexact RTC_WAKEUP alarm for 11:00 tomorrow
 * that fires AlarmReceiver, and opening main also enables BootCompletedReceiver. The receiver is
 * then run by hand through postedOn, which moves the default time zone so that "today" falls on a
 * chosen weekday. Only a Saturday is expected to post a notice. Tapping that notice goes through
 * SplashActivity to MainActivity with a flag, and MainActivity opens one lesson once. restoreZone
 * puts back the zone captured at construction, even when a test fails midway.
 */
package com.rensaren.vvapp.presentation.broadcastreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.rensaren.vvapp.R;
import com.rensaren.vvapp.Screens;
import com.rensaren.vvapp.preferences.SignInSkipPrefs;
import com.rensaren.vvapp.presentation.lessons.lesson.LessonActivity;
import com.rensaren.vvapp.presentation.main.MainActivity;
import com.rensaren.vvapp.presentation.splash.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    /**
     * One day in milliseconds, 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * Captured before any test changes the default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void mainArmsTheDailyAlarmWhoseSaturdayNoticeOpensOneLesson() {
        // A stored lesson gives the notice-opened main screen something to open.
        Screens.putLesson(1701L, "Saturday lesson", "text", "face", 1701L);
        SignInSkipPrefs.INSTANCE.skipSignIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // Expected to be 11:00:00.000 today in the default zone plus one day. For example, a run
        // at 09:00 on a Monday expects Tuesday 11:00, even though 11:00 today is still ahead.
        assertEquals(elevenTodayPlusOneDay(), alarm.getTriggerAtMs());
        assertEquals(DAY, alarm.getIntervalMs());
        // Any window other than exact means the alarm is allowed to drift.
        assertNotEquals(AlarmManager.WINDOW_EXACT, alarm.getWindowLengthMs());
        // The intent inside the alarm's PendingIntent, later passed straight to onReceive.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, BootCompletedReceiver.class)));

        Notification notice = postedOn(DayOfWeek.SATURDAY, fired);
        assertEquals(app.getString(R.string.notification_random_lesson), notice.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());

        // Splash is built with the tapped intent and must forward to main with
        // "isOpenAfterNotification" set.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        Intent toMain = Screens.nextStarted(splash);
        assertTrue(toMain.getBooleanExtra("isOpenAfterNotification", false));
        ActivityController<MainActivity> opened = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        Intent lesson = Screens.nextStarted(opened.get());
        assertEquals(LessonActivity.class.getName(), lesson.getComponent().getClassName());
        // Pausing and resuming must not open the lesson a second time, so the flag takes effect
        // only once.
        opened.pause().resume();
        assertNull(Screens.nextStarted(opened.get()));
    }

    @Test
    public void otherDaysPostNothing() {
        assertNull(postedOn(DayOfWeek.SUNDAY, new Intent(app, AlarmReceiver.class)));
    }

    /** Lets the receiver see the given weekday: a default zone whose offset moves today onto it. */
    private Notification postedOn(DayOfWeek day, Intent fired) {
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Clearing first means the notification at index 0 can only come from this call, and it is
        // null when nothing was posted.
        notifications.cancelAll();
        // Adding 7 before the modulo keeps the result in 0..6, since Java's % keeps a negative
        // sign. For example, today Saturday (6) with Sunday (7) wanted gives (7 - 6 + 7) % 7 = 1
        // day.
        int days = (day.getValue() - LocalDate.now(ZoneOffset.UTC).getDayOfWeek().getValue() + 7) % 7;
        // A fixed offset of that many days moves the local date onto the wanted weekday while the
        // receiver reads the clock.
        TimeZone.setDefault(new SimpleTimeZone((int) (days * DAY), "Test"));
        new AlarmReceiver().onReceive(app, fired);
        // Restored at once so the posted notice is read, and later code runs, in the real zone.
        TimeZone.setDefault(zone);
        return shadowOf(notifications).getNotification(0);
    }

    private static long elevenTodayPlusOneDay() {
        // Calendar.getInstance() uses the current default zone, which is the real one here because
        // postedOn has not yet run.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 11);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() + DAY;
    }
}
