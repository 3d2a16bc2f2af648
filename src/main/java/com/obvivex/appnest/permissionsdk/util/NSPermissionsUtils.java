package com.obvivex.appnest.permissionsdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.obvivex.appnest.permissionsdk.EasyPermissions;
import com.obvivex.appnest.permissionsdk.listener.NSPermissionListener;
import com.obvivex.appnest.sdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions in groups. Every request method returns true when all the
 * permissions are held already; otherwise it asks the system (after a rationale dialog when one
 * is given and Android suggests it) and returns false, and the result arrives in the caller's
 * onRequestPermissionsResult, which runs its @AfterPermissionGranted method on success.
 */
public class NSPermissionsUtils {
    public static final String[] CAMERA = {Manifest.permission.CAMERA};
    public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] CONTACTS = {Manifest.permission.READ_CONTACTS};
    public static final String[] VIDEO = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR};

    public static boolean requestPermission(Fragment fragment, int requestCode, String[]... permissions) {
        return requestPermission(fragment, null, requestCode, permissions);
    }

    public static boolean requestPermission(final Fragment fragment, String rationale, final int requestCode,
                                            String[]... permissions) {
        final String[] perms = flatten(permissions);
        if (EasyPermissions.hasPermissions(fragment.getContext(), perms)) {
            return true;
        }
        if (NSStringUtils.isNotEmpty(rationale) && shouldShowRationale(fragment, perms)) {
            showRationale(fragment.getContext(), rationale, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    fragment.requestPermissions(perms, requestCode);
                }
            }, null);
        } else {
            fragment.requestPermissions(perms, requestCode);
        }
        return false;
    }

    /**
     * Like requestPermission, but tells the listener at once when the permissions are held, and
     * reports a failure when the rationale dialog is dismissed.
     */
    public static boolean requestPermission(final Fragment fragment, final int requestCode,
                                            final NSPermissionListener listener, String tipMsg,
                                            final String[]... permissions) {
        final String[] perms = flatten(permissions);
        if (EasyPermissions.hasPermissions(fragment.getContext(), perms)) {
            listener.onSucceed(requestCode, permissions);
            return true;
        }
        if (NSStringUtils.isNotEmpty(tipMsg) && shouldShowRationale(fragment, perms)) {
            showRationale(fragment.getContext(), tipMsg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    fragment.requestPermissions(perms, requestCode);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onFailed(requestCode, permissions);
                }
            });
        } else {
            fragment.requestPermissions(perms, requestCode);
        }
        return false;
    }

    public static boolean hasCameraPermission(Fragment fragment, int requestCode) {
        return requestPermission(fragment, requestCode, CAMERA);
    }

    public static boolean hasCameraPermission(Activity activity, int requestCode) {
        return requestPermission(activity, requestCode, CAMERA);
    }

    public static boolean hasCalendarPermission(Activity activity, int requestCode) {
        return requestPermission(activity, requestCode, CALENDAR);
    }

    public static boolean hasLocationPermission(Fragment fragment, int requestCode) {
        return requestPermission(fragment, requestCode, LOCATION);
    }

    public static boolean hasContactsPermission(Fragment fragment, int requestCode) {
        return requestPermission(fragment, requestCode, CONTACTS);
    }

    public static boolean hasStoragePermission(Fragment fragment, int requestCode) {
        return requestPermission(fragment, requestCode, STORAGE);
    }

    /**
     * Title and explanation for a permission that was denied for good: [0] title, [1] text.
     */
    public static String[] getPermissionPrompt(Context context, String permission) {
        int name;
        if (contains(CAMERA, permission)) {
            name = R.string.ns_permission_name_camera;
        } else if (contains(LOCATION, permission)) {
            name = R.string.ns_permission_name_location;
        } else if (contains(CONTACTS, permission)) {
            name = R.string.ns_permission_name_contacts;
        } else if (contains(STORAGE, permission)) {
            name = R.string.ns_permission_name_storage;
        } else if (contains(CALENDAR, permission)) {
            name = R.string.ns_permission_name_calendar;
        } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            name = R.string.ns_permission_name_microphone;
        } else {
            name = R.string.ns_permission_name_other;
        }
        String permissionName = context.getString(name);
        return new String[]{
                context.getString(R.string.ns_permission_prompt_title, permissionName),
                context.getString(R.string.ns_permission_prompt_rationale, permissionName)};
    }

    private static boolean requestPermission(Activity activity, int requestCode, String[]... permissions) {
        String[] perms = flatten(permissions);
        if (EasyPermissions.hasPermissions(activity, perms)) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, perms, requestCode);
        return false;
    }

    private static String[] flatten(String[]... groups) {
        List<String> list = new ArrayList<String>();
        for (String[] group : groups) {
            for (String perm : group) {
                if (!list.contains(perm)) {
                    list.add(perm);
                }
            }
        }
        return list.toArray(new String[list.size()]);
    }

    private static boolean shouldShowRationale(Fragment fragment, String[] perms) {
        for (String perm : perms) {
            if (fragment.shouldShowRequestPermissionRationale(perm)) {
                return true;
            }
        }
        return false;
    }

    private static void showRationale(Context context, String message, DialogInterface.OnClickListener onOk,
                                      DialogInterface.OnClickListener onCancel) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ns_permission_ok, onOk)
                .setNegativeButton(R.string.ns_permission_cancel, onCancel)
                .show();
    }

    private static boolean contains(String[] group, String permission) {
        for (String perm : group) {
            if (perm.equals(permission)) {
                return true;
            }
        }
        return false;
    }
}
