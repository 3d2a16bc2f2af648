/*
 * Keeps a Bluetooth block list of packages in a static list, mirrored to preferences under
 * "Bluetooth.filter.set". Construction loads the stored set once. The set method adds or removes a
 * package and rewrites the whole stored set, and the get method reports whether a package is
 * absent from the list. Names go through stripSuffix, so every process of an app maps to one
 * entry. HandlerCallCompat runs both actions under this handler's lock.
 */
package com.nq.space.sdk.handler;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.nq.space.sdk.helper.utils.L;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 蓝牙过滤接口
 *
 */
public class BluetoothHandler extends BaseHandler {


    public static final String TAG = "b";
    /**
     * Static, so it is loaded only once and shared by every instance. It stays null until the
     * constructor's InitAction runs, and both actions dereference it without a null check.
     */
    private static List<String> blockedPackages;

    BluetoothHandler() {
        // Must run before handle can be reached, because SetEnableAction and GetEnableAction use
        // the list directly.
        new InitAction().run(null, null);
    }

    @Override
    boolean accepts(String method) {
        return TextUtils.equals(method, "METHOD_BLUETOOTH_SET_ENABLE") ||
                TextUtils.equals(method, "METHOD_BLUETOOTH_GET_ENABLE");
    }

    @Override
    Bundle handle(String method, String arg, Bundle extras) {
        Action action;

        if (TextUtils.equals(method, "METHOD_BLUETOOTH_SET_ENABLE")) {
            action = new SetEnableAction();
        } else if (TextUtils.equals(method, "METHOD_BLUETOOTH_GET_ENABLE")) {
            action = new GetEnableAction();
        } else {
            // Not reached through HandlerCallCompat, which calls handle only after accepts
            // returned true for the same method.
            throw new RuntimeException("No such method " + method);
        }

        return action.run(arg, extras);
    }

    private static class InitAction extends Action {

        @Override
        Bundle run(String arg, Bundle extras) {
            // Loads only once. If preferences are unavailable, the list starts empty and stays
            // non-null, so loading is not retried.
            if (blockedPackages == null) {
                blockedPackages = new ArrayList<>();

                SharedPreferences preferences = getPreferences();
                if (preferences != null) {
                    Set<String> stringSet = preferences.getStringSet("Bluetooth.filter.set", null);
                    if (stringSet != null) {
                        for (String packageName : stringSet) {
                            if (packageName != null) {
                                blockedPackages.add(packageName);
                            }
                        }
                    }
                }
                L.i(TAG, "InitBluetoothHandler: " + blockedPackages);
            }
            return null;
        }
    }

    private static class SetEnableAction extends Action {

        @Override
        Bundle run(String arg, Bundle extras) {
            if (extras == null) {
                return null;
            }

            // A missing flag defaults to true, so a request without it unblocks the package.
            boolean enable = extras.getBoolean("PARAMS_BLUETOOTH_ENABLE", true);
            String pkg = extras.getString("PARAMS_BLUETOOTH_PACKAGE");
            pkg = stripSuffix(pkg);

            L.d(TAG, "enable:" + enable + "*** pkg:" + pkg);
            if (!TextUtils.isEmpty(pkg)) {
                // Enabling removes the package; disabling adds it only if absent, so this path
                // adds no duplicates.
                if (enable) {
                    blockedPackages.remove(pkg);
                } else {
                    if (!blockedPackages.contains(pkg)) {
                        blockedPackages.add(pkg);
                    }
                }

                SharedPreferences preferences = getPreferences();
                if (preferences != null) {
                    Set<String> blockedSet;
                    // The whole list is copied into a new set on each change and saved with apply,
                    // which writes asynchronously.
                    blockedSet = new HashSet<>(blockedPackages.size());
                    blockedSet.addAll(blockedPackages);
                    preferences.edit().putStringSet("Bluetooth.filter.set", blockedSet).apply();
                }
            }

            L.i(TAG, "SetBluetoothEnable: " + blockedPackages);
            // Returns an empty bundle even when the package was empty and nothing changed. Null is
            // returned only for missing extras.
            return new Bundle();
        }
    }

    private static class GetEnableAction extends Action {

        @Override
        Bundle run(String arg, Bundle extras) {
            if (extras == null) return null;

            // 根据pkg 查询
            String pkgParam = extras.getString("PARAMS_BLUETOOTH_PACKAGE");
            String pkg = stripSuffix(pkgParam);
            if (!TextUtils.isEmpty(pkg)) {
                // A package counts as enabled unless it is in the block list. For example, a
                // package never disabled yields PARAMS_BLUETOOTH_ENABLE true.
                boolean bluetoothEnable = !blockedPackages.contains(pkg);
                L.i(TAG, "GetBluetoothEnable: pkgName = " + pkg + ", " + "GetBluetoothEnable " + bluetoothEnable);
                Bundle extrasBundle = new Bundle();
                extrasBundle.putBoolean("PARAMS_BLUETOOTH_ENABLE", bluetoothEnable);
                extrasBundle.putString("PARAMS_BLUETOOTH_PACKAGE", pkg);
                return extrasBundle;
            }
            // An empty bundle without the enable key means no package was given.
            return new Bundle();
        }
    }
}
