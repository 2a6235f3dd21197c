/*
 * Checks that BootCompletedReceiver arms the daily reminder only for ACTION_BOOT_COMPLETED. A
 * locked-boot action must schedule nothing. A completed boot schedules the same alarm that the
 * main screen arms: RTC_WAKEUP, inexact, first firing at 11:00 tomorrow in the default zone,
 * repeating daily, and targeting AlarmReceiver.
 */
package com.rensaren.vvapp.presentation.broadcastreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class BootCompletedReceiverTest {
    /**
     * One day in milliseconds, 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void bootReArmsTheDailyReminderAndOtherActionsDoNot() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // ACTION_LOCKED_BOOT_COMPLETED is a different action, and it must not arm anything.
        new BootCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_LOCKED_BOOT_COMPLETED));
        // peek leaves the queue untouched, and null proves nothing was scheduled.
        assertNull(alarms.peekNextScheduledAlarm());

        new BootCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The expected trigger is 11:00:00.000 today plus one day, so a run at 20:00 expects 11:00
        // the next morning.
        Calendar eleven = Calendar.getInstance();
        eleven.set(Calendar.HOUR_OF_DAY, 11);
        eleven.set(Calendar.MINUTE, 0);
        eleven.set(Calendar.SECOND, 0);
        eleven.set(Calendar.MILLISECOND, 0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(eleven.getTimeInMillis() + DAY, alarm.getTriggerAtMs());
        assertEquals(DAY, alarm.getIntervalMs());
        assertNotEquals(AlarmManager.WINDOW_EXACT, alarm.getWindowLengthMs());
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
