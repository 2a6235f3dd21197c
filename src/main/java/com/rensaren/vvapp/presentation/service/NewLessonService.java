/*
 * Turns incoming push messages into a high-priority notification that opens the splash screen with
 * the message's lesson id. onMessageReceived acts only on messages that have a non-empty data map
 * and a notification payload. It takes the text and the lesson id from the message and passes them
 * to showNotification. showNotification builds the launch intent and a pending intent, then posts
 * the notification through the system notification manager.
 */
package com.rensaren.vvapp.presentation.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.rensaren.vvapp.R;
import com.rensaren.vvapp.presentation.splash.SplashActivity;


import java.util.Map;

public final class NewLessonService extends FirebaseMessagingService {

    private static final String NEW_LESSON_ID_KEY = "newLessonId";
    /**
     * Every notification uses this fixed id, so a new one replaces any earlier one still on
     * screen.
     */
    private static final int NOTIFICATION_ID = 0;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only messages carrying both a data payload and a notification payload are shown
        Map<String, String> data = remoteMessage.getData();
        if (data != null && !data.isEmpty() && remoteMessage.getNotification() != null) {
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            String title;
            // The notification body, not its title, becomes the content title; a missing body
            // gives an empty title.
            if (notification == null || (title = notification.getBody()) == null) {
                title = "";
            }
            // The lesson id is null when the data map has no "newLessonId" entry; it is passed on
            // unchanged.
            String newLessonId = (String) remoteMessage.getData().get(NEW_LESSON_ID_KEY);
            showNotification(title, newLessonId);
        }
    }

    private void showNotification(String title, String newLessonId) {
        // Mask 2 makes the factory use false for the notification-open flag while keeping the
        // lesson id. NEW_TASK with CLEAR_TASK starts the splash screen in a fresh task with no
        // older activities in it.
        Intent intent = SplashActivity.IntentFactory.newIntent$default(SplashActivity.Companion, this, false, newLessonId, 2, null)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and overwrites its
        // extras, so a tap opens the most recent lesson id.
        PendingIntent clickIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString(R.string.notification_default_channel_id))
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentIntent(clickIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL);

        Object systemService = getSystemService(NOTIFICATION_SERVICE);
        NotificationManager notificationManager = systemService instanceof NotificationManager
                ? (NotificationManager) systemService : null;

        // If the service lookup does not yield a NotificationManager, the notification is silently
        // dropped.
        if (notificationManager != null) {
            notificationManager.notify(NOTIFICATION_ID, builder.build());
        }
    }
}
