/*
 * Deletes this app's notification channel whose ID is exactly CHANNEL_ID_DEFAULT on Android O and
 * later, leaving other channels in place. Errors are logged and swallowed, so callers never see an
 * exception.
 */
package com.obvivex.appnest.base.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.obvivex.appnest.base.log.NSLog;

import java.util.List;

public class NSNotificationUtil {
    /**
     * Only a channel with exactly this ID is deleted, and the comparison is case-sensitive.
     */
    private static final String CHANNEL_ID_DEFAULT = "NQSky UEM Protect";

    /**
     * 清除保护服务的通知渠道。
     *
     * @param context 上下文。android.content.Context
     */
    public static void cleNotifForRunning(Context context) {
        try {
            // Notification channels exist only from API 26, so on older releases the method does
            // nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                List<NotificationChannel> notifies = notificationManager.getNotificationChannels();
                for (NotificationChannel _notify : notifies) {
                    String mChannelId = _notify.getId();
                    // Every channel ID is logged, including the ones that are kept.
                    NSLog.d("delete mChannelId===" + mChannelId);
                    if (!TextUtils.isEmpty(mChannelId) && mChannelId.equals(CHANNEL_ID_DEFAULT)) {
                        notificationManager.deleteNotificationChannel(mChannelId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a null context, is only logged, so the caller cannot tell
            // whether the deletion happened.
            NSLog.e("del notification error:" + e.getLocalizedMessage());
        }

    }

}
