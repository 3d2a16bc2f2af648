// Stand-in for the sandbox engine's bridge of broadcasts between the activity and app services: nothing to bridge (stubs/, see README)
package com.nq.space.sdk.server.am;

import com.nq.space.sdk.server.pm.AppService;

public class ReceiverBridge {
    public static void attach(ActivityService activityService, AppService appService) {
    }
}
