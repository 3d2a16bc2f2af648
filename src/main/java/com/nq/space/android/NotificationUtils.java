/*
 * Builds a notification with a given title and text, chosen by API level. On Android O and later
 * it first registers a high-importance channel, then builds with Notification.Builder on that
 * channel. Below O it uses NotificationCompat.Builder with no channel. The NotificationManager is
 * fetched lazily and cached per instance.
 */
package com.nq.space.android;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

public class NotificationUtils extends ContextWrapper {
    /**
     * The same string is the channel id, used both when creating the channel and when building on
     * it.
     */
    public static final String id ="Example UEM Protect";
    public final static String name ="Example UEM Protect";

    private NotificationManager manager;

    public NotificationUtils(Context context) {
        super(context);
    }
    /**
     * NotificationChannel needs API 26, so this is only reached through getNotification's version
     * check. Re-creating an existing id does not add a duplicate channel.
     */
    public void createNotificationChannel() {
        NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
        getManager().createNotificationChannel(channel);
    }

    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        return manager;
    }

    public Notification.Builder getChannelNotification(String title, String content) {
        // The small icon is the host app's icon.
        return new Notification.Builder(getApplicationContext(), id)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(getApplicationInfo().icon)
                .setAutoCancel(true);
    }

    public NotificationCompat.Builder getNotification_25(String title, String content) {
        // The fallback path sets a system drawable as the small icon and no channel id.
        return new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setAutoCancel(true);
    }
    public Notification getNotification(String title, String content) {

        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            notification=getChannelNotification(title, content).build();
        } else {
            notification=getNotification_25(title, content).build();
        }
        return notification;
    }


}
