// Stand-in for the sandbox engine's sandbox notification service (stubs/, see README)
package com.nq.space.sdk.server.notification;

import android.os.Binder;

import com.nq.space.sdk.server.sync.INotificationService;
import android.content.Context;

public class NotificationService extends Binder implements INotificationService {
    private static final NotificationService instance = new NotificationService();

    public static NotificationService get() {
        return instance;
    }

    public static void init(Context context) {
    }
}
