// Stand-in for the sandbox engine's ROM checks from Build fields (stubs/, see README)
package com.nq.space.sdk.helper.rom;

import android.os.Build;

public class RomCheck {
    public static boolean hasClipboardService() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isGionee() {
        return "gionee".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
