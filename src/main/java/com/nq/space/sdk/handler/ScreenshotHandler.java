/*
 * Keeps a static list of packages whose screenshot flag is disabled, loaded once from shared
 * preferences when the handler is constructed. handle dispatches the set and get method names to
 * small Action subclasses. Set adds a package to the list or removes it, then saves the whole list
 * under "Screenshot.filter.set". Get reports a package as enabled unless it is in the list.
 */
package com.nq.space.sdk.handler;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.nq.space.sdk.helper.utils.L;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ScreenshotHandler extends BaseHandler {
    /**
     * Stays null until InitScreenshotHandler runs. The contains check in the set action keeps it
     * free of duplicates.
     */
    private static List<String> disabledPackages;

    ScreenshotHandler() {
        new InitScreenshotHandler().run(null, null);
    }

    @Override
    boolean accepts(String method) {
        // Only these two method names are claimed; handle throws for any other name.
        return TextUtils.equals(method, "METHOD_SCREENSHOT_SET_ENABLE") ||
                TextUtils.equals(method, "METHOD_SCREENSHOT_GET_ENABLE");
    }

    @Override
    Bundle handle(String method, String pn, Bundle bundle) {
        Action action;
        if (TextUtils.equals(method, "METHOD_SCREENSHOT_SET_ENABLE")) {
            action = new SetScreenshotEnableHandler();
        } else if (TextUtils.equals(method, "METHOD_SCREENSHOT_GET_ENABLE")) {
            action = new GetScreenshotEnableHandler();
        } else {
            throw new RuntimeException("No such method " + method);
        }
        return action.run(pn, bundle);
    }

    private static class SetScreenshotEnableHandler extends Action {

        @Override
        Bundle run(String pn, Bundle bundle) {
            if (bundle == null) {
                return null;
            }

            // A missing flag defaults to true, so a bundle that carries only a package name
            // enables that package again.
            boolean enable = bundle.getBoolean("PARAMS_SCREENSHOT_ENABLE", true);
            String filterPn = stripSuffix(bundle.getString("PARAMS_SCREENSHOT_PACKAGE"));
            if (!TextUtils.isEmpty(filterPn)) {
                if (enable) {
                    // Removing a package that is not in the list does nothing, but the list is
                    // still saved again.
                    disabledPackages.remove(filterPn);
                } else {
                    if (!disabledPackages.contains(filterPn)) {
                        disabledPackages.add(filterPn);
                    }
                }
                SharedPreferences sp = getPreferences();
                if (sp != null) {
                    // The list is saved as an unordered set, so after a reload the order may
                    // differ; only membership matters.
                    Set<String> set = new HashSet<>(disabledPackages.size());
                    Iterator<String> iterator = disabledPackages.iterator();
                    while (iterator.hasNext()) {
                        String s = iterator.next();
                        set.add(s);
                    }
                    sp.edit().putStringSet("Screenshot.filter.set", set).apply();
                }
            }
            L.i("ScreenshotHandler", "SetScreenshotEnable: " + disabledPackages);
            return new Bundle();
        }
    }

    private static class GetScreenshotEnableHandler extends Action {

        @Override
        Bundle run(String pn, Bundle bundle) {
            if (bundle == null) {
                return null;
            }

            String filterPn = stripSuffix(bundle.getString("PARAMS_SCREENSHOT_PACKAGE"));
            if (!TextUtils.isEmpty(filterPn)) {
                // Any package not in the list reports enabled, including one that was never set.
                boolean screenshotEnable = !disabledPackages.contains(filterPn);
                L.i("ScreenshotHandler", "GetScreenshotEnable: pn = " + filterPn + " screenshotEnable " + screenshotEnable);
                Bundle b = new Bundle();
                b.putBoolean("PARAMS_SCREENSHOT_ENABLE", screenshotEnable);
                b.putString("PARAMS_SCREENSHOT_PACKAGE", filterPn);
                return b;
            }

            // An empty package name gives an empty bundle, so the caller sees its own getBoolean
            // default.
            return new Bundle();
        }
    }

    private static class InitScreenshotHandler extends Action {

        @Override
        Bundle run(String pn, Bundle bundle) {
            // The null check makes the load run only once per process, since the list is static.
            if (disabledPackages == null) {
                disabledPackages = new ArrayList<>();
                SharedPreferences sp = getPreferences();
                if (sp != null) {
                    Set<String> set = sp.getStringSet("Screenshot.filter.set", null);
                    if (set != null) {
                        Iterator<String> iterator = set.iterator();
                        while (iterator.hasNext()) {
                            String next = iterator.next();
                            if (next != null) {
                                disabledPackages.add(next);
                            }
                        }
                    }
                }
                L.i("ScreenshotHandler", "InitScreenshotHandler: " + disabledPackages);
            }
            return null;
        }
    }
}
