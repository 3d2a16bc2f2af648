/*
 * Holds process-wide static configuration for the stub layer: a host-supplied Callback that names
 * stub activities, dialogs, content providers and related classes, plus a log callback, log
 * settings, feature flags and fixed package lists. Most getters forward to the Callback when one
 * is set and otherwise fall back to a default: an empty string for names and keys, null for
 * classes, false for the intent check and 0 for resource ids. Until setSettingCallback has been
 * called, those getters return only these fallbacks. All state lives in plain static fields.
 */
package com.nq.space.sdk.client.stub;

import android.content.Intent;

import com.nq.space.sdk.helper.utils.L;
import com.nq.space.sdk.server.StuService;
import com.nq.space.sdk.server.StubJob;

import java.util.Locale;

public class NSConfig {

    /**
     * Set by setSettingCallback; while it is null, every forwarding getter below returns its
     * fallback value.
     */
    private static Callback mCallback;
    private static L.LogCallback mLogCallback;
    /**
     * Both class names are resolved once, when NSConfig is loaded; getStubJobName returns the
     * first unchanged.
     */
    private static final String STUB_JOB_NAME = StubJob.class.getName();
    private static final String STUB_SERVICE = StuService.class.getName();

    public static final String STUB_DEF_AUTHORITY = "space_stub_";
    /**
     * Starts as the default prefix but is public and non-final, so a host can replace it;
     * getStubAuthority reads it on each call.
     */
    public static String STUB_CP_AUTHORITY = STUB_DEF_AUTHORITY;
    public static int STUB_COUNT = 100;
    public static final String[] REQUIRED_FRAMEWORK = new String[] {
            "com.android.location.provider",
    };
    /**
     * Unlike REQUIRED_FRAMEWORK, this reference is non-final, so the whole array can be swapped at
     * runtime.
     */
    public static String[] PRIVILEGE_APPS = new String[] {
            "com.google.android.gms",
    };

    /**
     * Only stores the reference; getLogCallback hands back whatever was last set, or null if
     * nothing was.
     */
    public static void setLogCallback(L.LogCallback logCallback) {
        mLogCallback = logCallback;
    }

    public static L.LogCallback getLogCallback() {
        return mLogCallback;
    }

    /**
     * Public mutable fields read directly by callers; logging starts disabled, with empty prefix
     * and suffix and the tag "NQSpace".
     */
    public static class LogSettings {
        public static boolean enabled = false;
        public static String prefix = "";
        public static String suffix = "";
        public static String tag = "NQSpace";
    }

    /**
     * Replaces any earlier callback; passing null sends every forwarding getter back to its
     * fallback.
     */
    public static void setSettingCallback(Callback callback) {
        mCallback = callback;
    }

    public static boolean ENABLE_INNER_SHORTCUT = true;

    public static boolean ENABLE_IO_REDIRECT = true;

    public static final String ACTION_BADGER_CHANGE = "com.nq.space.sdk.BADGER_CHANGE";

    /**
     * With no callback this yields an empty string rather than null, so callers get a non-null
     * name in either case.
     */
    public static String getStubActivityName() {
        if (mCallback != null) {
            return mCallback.getStubActivityName();
        } else {
            return "";
        }
    }

    public static String getStubDialogName() {
        if (mCallback != null) {
            return mCallback.getStubDialogName();
        } else {
            return "";
        }
    }

    /**
     * Implemented by the host to supply its own component names, classes, intent extra keys and
     * resource lookups.
     */
    public interface Callback {
        String getStubActivityName();

        String getStubDialogName();
        String getStubContentProviderName();
        String getResolverActivityName();
        String getShortcutHandleActivityName();
        Class<?> getStubPendingActivity();
        Class<?> getStubPendingService();
        Class<?> getStubPendingReceiver();
        Class<?> getChooserActivity();
        boolean chooserActivityCheckIntent(Intent intent);
        String getChooserActivityDataKey();
        String getChooserActivityWhoKey();
        String getChooserActivityRequestCodeKey();

        int getResourceId(String resName, String type);
    }

    public static String getStubJobName() {
        return STUB_JOB_NAME;
    }

    public static String getStubContentProviderName() {
        if (mCallback != null) {
            return mCallback.getStubContentProviderName();
        } else {
            return "";
        }
    }

    public static String getResolverActivityName() {
        if (mCallback != null) {
            return mCallback.getResolverActivityName();
        } else {
            return "";
        }
    }

    public static String getShortcutHandleActivityName() {
        if (mCallback != null) {
            return mCallback.getShortcutHandleActivityName();
        } else {
            return "";
        }
    }

    public static Class<?> getStubPendingActivity() {
        return mCallback != null ? mCallback.getStubPendingActivity() : null;
    }

    public static Class<?> getStubPendingService() {
        return mCallback != null ? mCallback.getStubPendingService() : null;
    }

    public static Class<?> getStubPendingReceiver() {
        return mCallback != null ? mCallback.getStubPendingReceiver() : null;
    }

    public static Class<?> getChooserActivity() {
        return mCallback != null ? mCallback.getChooserActivity() : null;
    }

    /**
     * Short-circuits: without a callback the intent is never inspected and the answer is false.
     */
    public static boolean chooserActivityCheckIntent(Intent intent) {
        return mCallback != null && mCallback.chooserActivityCheckIntent(intent);
    }

    public static String getChooserActivityDataKey() {
        return mCallback != null ? mCallback.getChooserActivityDataKey() : "";
    }

    public static String getChooserActivityWhoKey() {
        return mCallback != null ? mCallback.getChooserActivityWhoKey() : "";
    }

    public static String getChooserActivityRequestCodeKey() {
        return mCallback != null ? mCallback.getChooserActivityRequestCodeKey() : "";
    }

    /**
     * Returns 0 when no callback is set, which Android does not use as a valid resource id.
     */
    public static int getResourceId(String resName, String type) {
        return mCallback != null ? mCallback.getResourceId(resName, type) : 0;
    }

    public static String getStubActivityName(int index) {
        return String.format(Locale.ENGLISH, "", getStubActivityName(), Integer.valueOf(index));
    }

    public static String getStubDialogName(int index) {
        return String.format(Locale.ENGLISH, "", getStubDialogName(), Integer.valueOf(index));
    }

    public static String getStubCP(int index) {
        return String.format(Locale.ENGLISH, "", getStubContentProviderName(), Integer.valueOf(index));
    }

    public static String getStubAuthority(int index) {
        return String.format(Locale.ENGLISH, "", STUB_CP_AUTHORITY, Integer.valueOf(index));
    }

    public static String getStubServiceName(int index) {
        return String.format(Locale.ENGLISH, "", STUB_SERVICE, Integer.valueOf(index));
    }
}
