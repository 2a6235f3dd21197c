/*
 * Re-arms the daily reminder after the device restarts: on ACTION_BOOT_COMPLETED it schedules an
 * inexact repeating wake-up alarm that broadcasts to AlarmReceiver once a day, first near 11:00
 * tomorrow. Other actions and null arguments are ignored.
 */
package com.rensaren.vvapp.presentation.broadcastreceiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;

public final class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }

        if (Intrinsics.areEqual(intent.getAction(), Intent.ACTION_BOOT_COMPLETED)) {
            // 86,400,000 ms, one day; used both as the offset to the first run and as the repeat
            // period.
            final long DAILY_INTERVAL = 24L * 60L * 60L * 1000L;
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class),
                    PendingIntent.FLAG_UPDATE_CURRENT);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());

            calendar.set(Calendar.HOUR_OF_DAY, 11);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            // The calendar now holds today at 11:00:00.000, so adding one day gives tomorrow at
            // 11:00 even when the boot happens at 08:00, before today's slot.
            long startTime = calendar.getTimeInMillis() + DAILY_INTERVAL;

            Object systemService = context.getSystemService(Context.ALARM_SERVICE);
            AlarmManager alarmManager = systemService instanceof AlarmManager ?
                    (AlarmManager) systemService :
                    null;

            if (alarmManager != null) {
                // Inexact repeating lets the system batch and shift deliveries; an alarm for an
                // equal PendingIntent replaces the earlier one, so repeated boots keep a single
                // schedule.
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, startTime, DAILY_INTERVAL, pendingIntent);
            }
        }
    }
}
