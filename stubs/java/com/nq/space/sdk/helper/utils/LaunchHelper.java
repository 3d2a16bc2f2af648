// Stand-in for the sandbox engine's post-launch fix-ups for some apps: none here (stubs/, see README)
package com.nq.space.sdk.helper.utils;

import android.content.Context;

public class LaunchHelper {
    public static boolean needsPostLaunch(String packageName) {
        return false;
    }

    public static void onPostLaunch(Context context, String packageName) {
    }
}
