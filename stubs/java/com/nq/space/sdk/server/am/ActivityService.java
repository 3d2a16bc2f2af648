// Stand-in for the sandbox engine's sandbox activity service: runs nothing (stubs/, see README)
package com.nq.space.sdk.server.am;

import android.os.Binder;

import com.nq.space.sdk.server.sync.IActivityService;
import android.content.Context;

public class ActivityService extends Binder implements IActivityService {
    private static final ActivityService instance = new ActivityService();

    public static ActivityService get() {
        return instance;
    }

    public static void init(Context context) {
    }
}
