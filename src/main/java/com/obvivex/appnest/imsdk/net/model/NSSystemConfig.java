/*
 * Keeps per-user settings in an Android SharedPreferences file through a lazily created singleton.
 * init names the file after the base name, user number and login account, then opens it. The typed
 * getters and setters read and write values keyed by a SysCfgItems constant's name or by a raw
 * string, and each write commits synchronously. clearSharePerences wipes that file and resets the
 * singleton, the file name and the open handle, so the next user starts over.
 */
package com.obvivex.appnest.imsdk.net.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvivex.appnest.imsdk.net.util.NSIMStringUtils;

public class NSSystemConfig {

    public static final int GROUP_BLOCK_ReceiveAndNotify = 0;
    public static final int GROUP_BLOCK_OnlyReceive = 1;
    public static final int GROUP_BLOCK_DoNotReceive = 2;
    private static NSSystemConfig systemConfigSp = null;
    private String fileName = "systemconfig.ini";

    private NSSystemConfig() {
        fileName = "systemconfig.ini";
    }

    /**
     * Creates the instance on first call; after release the next call builds a fresh one with the
     * default file name.
     */
    public static NSSystemConfig instance() {
        if (systemConfigSp == null) {
            synchronized (NSSystemConfig.class) {
                systemConfigSp = new NSSystemConfig();
            }
        }
        return systemConfigSp;
    }

    /**
     * Returns true only when there was an instance to drop.
     */
    public static boolean release() {
        if (systemConfigSp == null) {
            return false;
        }
        systemConfigSp = null;
        return true;
    }

    /**
     * Values are stored under each constant's name(), so renaming a constant changes its key and
     * its stored value is no longer found.
     */
    public enum SysCfgItems {
        LOGINSERVER,
        LOGIN_ACCOUNT,
        LOGIN_PASSWORD,
        NOTIFY_SOUND,
        NOTIFY_VIBERATE,
        LOCMAX_MESSAGEID,
        UNOLDREADMSGID,
        LASTCLICKTIME,
        NEWUNREADMSGID
    }

    SharedPreferences sharedPreferences;

    public void clearSharePerences(long currentUsernumber, Context context, String loginAccount) {

        // When nothing is open yet but a positive user number and a non-empty account are given,
        // this opens that user's file so it can be cleared; otherwise, with nothing open, only the
        // reset below happens.
        if (currentUsernumber > 0 && NSIMStringUtils.areNotEmpty(loginAccount)) {
            if (sharedPreferences == null) {
                fileName = fileName + "_" + currentUsernumber + "_" + loginAccount;
                sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            }
        }

        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (editor != null) {
                editor.clear();
                editor.commit();
            }
        }
        sharedPreferences = null;
        // Dropping the singleton and restoring the base name makes the next instance() and init
        // start again from systemconfig.ini.
        systemConfigSp = null;
        fileName = "systemconfig.ini";

    }

    public void init(long currentUsernumber, Context context, String loginAccount) {
        // Appends to the current name rather than to the base name, so a second init without
        // clearing first gives, for user 7 and account bob, systemconfig.ini_7_bob_7_bob.
        fileName = fileName + "_" + currentUsernumber + "_" + loginAccount;
        sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public String getStrConfig(SysCfgItems cfgItem) {
        // The string and long getters fall back to an empty string and 0 before init, but the int
        // getters and every setter need init to have run.
        if (sharedPreferences == null) {
            return "";
        }
        return sharedPreferences.getString(cfgItem.name(), "");
    }

    public void setStrConfig(SysCfgItems cfgItem, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(cfgItem.name(), value);
        editor.commit();
    }

    public long getLongConfig(SysCfgItems cfgItem) {
        if (sharedPreferences == null) {
            return 0;
        }
        return sharedPreferences.getLong(cfgItem.name(), 0);
    }

    public void setLongConfig(SysCfgItems cfgItem, long value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(cfgItem.name(), value);
        editor.commit();
    }


    public int getIntConfig(SysCfgItems cfgItem, int defvalue) {
        return sharedPreferences.getInt(cfgItem.name(), defvalue);
    }

    public void setIntConfig(SysCfgItems cfgItem, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(cfgItem.name(), value);
        editor.commit();
    }

    public int getIntConfig(String cfgItem, int defvalue) {
        return sharedPreferences.getInt(cfgItem, defvalue);
    }

    public void setIntConfig(String cfgItem, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(cfgItem, value);
        editor.commit();
    }
}
