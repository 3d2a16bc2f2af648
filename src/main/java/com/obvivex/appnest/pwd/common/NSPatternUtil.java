/*
 * Keeps gesture-pattern settings per login in a JSON array file, pattern.mk under the global root
 * path, with one object per login id holding an on flag and the pattern value. The file is read
 * once into the static patternData cache. writeData changes or appends the current login's entry
 * in that cached array and then rewrites the whole file. The current login id comes from the
 * "Appnest_Loginid" preference; without one nothing is saved and findPatternSetting returns null.
 * The public methods are synchronized on the class, so the cache is never read and changed at the
 * same time through them.
 */
package com.obvivex.appnest.pwd.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.base.util.NSFileUtils;
import com.obvivex.appnest.base.util.NSJsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class NSPatternUtil {
    private static final String TAG = NSPatternUtil.class.getSimpleName();
    /**
     * Built from the root path on first use by writeData or readData.
     */
    private static String PATTERN_FILE_PATH;
    private static final String KEY_PATTERN_LOGIN_ID = "pattern_login_id";
    private static final String KEY_PATTERN_ON = "pattern_on";
    private static final String KEY_PATTERN_VALUE = "pattern_value";
    /**
     * Once loaded, the file is not read again, so later changes to it made outside this class are
     * not seen.
     */
    private static JSONArray patternData;

    public synchronized static void writeData(Context context, boolean on , String pattern) {
        if (PATTERN_FILE_PATH == null) {
            PATTERN_FILE_PATH = NSGlobal.getInstance().getRootPath() + "/data/sys/pattern.mk";
        }

        // The array returned is the cache itself, so the changes to patternSetting below also
        // change patternData before the file is written.
        JSONArray patternArray = readData(context);

        try {
            String loginId = NSActivityUtil.getPreference(context, "Appnest_Loginid", "");
            if(!TextUtils.isEmpty(loginId)) {
                JSONObject patternSetting = findPatternSetting(context);
                // A new entry is appended only when no entry matches the current login id.
                if (patternSetting == null) {
                    patternSetting = new JSONObject();
                    patternSetting.put(KEY_PATTERN_LOGIN_ID, loginId);
                    patternArray.put(patternSetting);
                }

                patternSetting.put(KEY_PATTERN_ON, on);
                patternSetting.put(KEY_PATTERN_VALUE, pattern);
                // The whole array is written on every save, including the entries of other logins.
                NSFileUtils.writeFile(PATTERN_FILE_PATH, patternArray.toString(), context);

            } else {
                // With no login id, nothing is saved and a warning is logged.
                Log.w(TAG, "Save Pattern Failed, No Login ID Found.");
            }
        } catch (Exception e) {
            // Any exception is printed and not rethrown, so the caller cannot tell whether the
            // save worked.
            e.printStackTrace();
        }
    }

    private static JSONArray readData(Context context) {
        if(patternData == null) {
            if(PATTERN_FILE_PATH == null) {
                PATTERN_FILE_PATH = NSGlobal.getInstance().getRootPath() + "/data/sys/pattern.mk";
            }
            String dataStr = NSFileUtils.readFile(PATTERN_FILE_PATH, context);
            patternData =  NSJsonUtil.string2JsonArray(dataStr);
        }

        return patternData;
    }

    private static JSONObject findPatternSetting(Context context) {
        JSONArray patternArray = readData(context);
        String loginId = NSActivityUtil.getPreference(context, "Appnest_Loginid", "");
        // The entries are scanned in order and the first matching login id wins; an entry that
        // fails to parse or has no login id is skipped by the catch.
        if(!TextUtils.isEmpty(loginId) && patternArray.length() > 0) {
            for (int i = 0; i < patternArray.length(); i++) {
                try {
                    JSONObject patternSetting = patternArray.getJSONObject(i);
                    String loginIdFound = patternSetting.getString(KEY_PATTERN_LOGIN_ID);
                    if(loginId.equals(loginIdFound)) {
                        return patternSetting;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Returned when there is no login id, the array is empty or no entry matches.
        return null;
    }

    public synchronized static boolean isPatternOn(Context context){
        JSONObject patternSetting = findPatternSetting(context);
        // Reads pattern_on from the current login's entry, which may be null when that login has
        // no entry.
        return NSJsonUtil.getBoolean(patternSetting, KEY_PATTERN_ON);
    }

    public synchronized static String getPatternValue(Context context) {
        JSONObject patternSetting = findPatternSetting(context);
        return NSJsonUtil.getString(patternSetting, KEY_PATTERN_VALUE);
    }
}
