/*
 * Posts a high-priority notification that opens the splash screen, but only when a broadcast
 * arrives on a Saturday in the device's default time zone. The daily repeating alarm set by
 * BootCompletedReceiver targets this receiver, so on the other six days each delivery does
 * nothing. onReceive asks shouldNotify first, then builds the tap intent and the notification, and
 * posts it through the system NotificationManager.
 */
package com.rensaren.vvapp.presentation.broadcastreceiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.rensaren.vvapp.R;
import com.rensaren.vvapp.presentation.splash.SplashActivity;

import java.util.Calendar;

public final class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null context skips everything, since every later step needs it for strings, resources
        // or the notification service.
        if (shouldNotify() && context != null) {
            Intent notificationIntent = SplashActivity.Companion
                    .newIntent$default(SplashActivity.Companion, context, true, null, 4, null)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across deliveries,
            // replacing its extras with those of the newest intent.
            PendingIntent contentIntent =
                    PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getString(R.string.notification_default_channel_id))
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(context.getString(R.string.notification_random_lesson))
                    .setContentIntent(contentIntent)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .setDefaults(NotificationCompat.DEFAULT_ALL);

            Object systemService = context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationManager mNotificationManager = systemService instanceof NotificationManager ?
                    (NotificationManager) systemService :
                    null;
            if (mNotificationManager != null) {
                // The id is fixed at 0, so a new notification replaces an earlier one that is
                // still showing instead of stacking beside it.
                mNotificationManager.notify(0, builder.build());
            }
        }
    }

    private boolean shouldNotify() {
        return isSaturday();
    }

    private boolean isSaturday() {
        Calendar calendar = Calendar.getInstance();

        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // For example, a delivery on a Friday at 11:00 returns false here and posts nothing.
        return dayOfWeek == Calendar.SATURDAY;
    }
}
