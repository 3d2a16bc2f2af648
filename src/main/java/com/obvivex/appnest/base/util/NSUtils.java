package com.obvivex.appnest.base.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSGlobalSet;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

public class NSUtils {

    public static String getString(int resId) {
        return NSGlobal.getInstance().getContext().getString(resId);
    }

    public static String getString(Context context, int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }

    /**
     * Full path of a file in a directory under the app root, e.g. ("sys", "setting.json") gives
     * <root>sys/setting.json. The directory is created; the file is not.
     */
    public static String getSysFilePath(String typedir, String fileName) {
        return getSysDirectory(typedir) + fileName;
    }

    /**
     * A directory under the app root, created if missing, ending with "/".
     */
    public static String getSysDirectory(String typedir) {
        String dir = NSGlobal.getInstance().getRootPath() + typedir + "/";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;
    }

    /**
     * The tile layout file of the logged-in account: <root>tile/<loginid>/<fileName>.
     */
    public static String getTileInfoFilePath(String fileName) {
        String loginId = NSActivityUtil.getPreference(NSGlobal.getInstance().getContext(), "Appnest_Loginid", "");
        return getSysDirectory("tile/" + loginId) + fileName;
    }

    /**
     * The watermark text: the user's name and login id, or "" before login.
     */
    public static String getWaterMarkLabel(Context context) {
        if (NSGlobalSet.getLoginInfo() == null) {
            return "";
        }
        String name = "";
        if (NSGlobalSet.getLoginInfo().getUserinfo() != null
                && NSGlobalSet.getLoginInfo().getUserinfo().getUsername() != null) {
            name = NSGlobalSet.getLoginInfo().getUserinfo().getUsername();
        }
        String loginId = NSGlobalSet.getLoginInfo().getLoginid();
        return (name + " " + (loginId == null ? "" : loginId)).trim();
    }

    /**
     * Screen size in pixels as "width*height".
     */
    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static int parseToInt(String value, int defValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static long parseToLong(String value, long defValue) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static int convertDpToPixel(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String base64Encode(String str) {
        try {
            return Base64.encodeToString(str.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public static String base64Decode(String str) {
        try {
            return new String(Base64.decode(str, Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isNetWorkAvalible(Context context) {
        return NSNetworkUtil.isNetworkAvailable(context);
    }

    public static String getApplicationName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    /**
     * Name of the process this code runs in (the package name for the main process).
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/self/cmdline");
            byte[] buffer = new byte[256];
            int len = in.read(buffer);
            int end = 0;
            while (end < len && buffer[end] != 0) {
                end++;
            }
            return new String(buffer, 0, end, "UTF-8");
        } catch (Exception e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * True when the app's process is the foreground one.
     */
    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * Favourites ("collection") in the More page: on when the favourites pages are packaged.
     */
    public static boolean hasCollectionFeature() {
        return hasClass("com.obvivex.appnest.more.fragment.NSFavouriteListFragment");
    }

    /**
     * Photo and video posts in Moments: on when the video recorder is packaged.
     */
    public static boolean hasPhotoVideoFeature() {
        return hasClass("com.obvivex.appnest.videorecord.activity.NSRealTimeVideoActivity");
    }

    /**
     * Secret chat entry on a member card: on when the secret chat screen is packaged.
     */
    public static boolean hasSecretChatFeature() {
        return hasClass("com.obvivex.appnest.message.activity.NSSecretMessageChatActivity");
    }

    private static boolean hasClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
