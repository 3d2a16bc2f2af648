/*
 * Keeps two persisted per-package lists, one for SMS read filtering and one for SMS write
 * filtering, and serves add, remove and check calls on each by method name. Both lists live in
 * static maps shared by every SmsHandler instance. The constructor loads them once from shared
 * preferences, and every change rewrites the matching list in full. handle picks a fresh stateless
 * action for the method and runs it against those maps; a check answers with a Bundle for a listed
 * package and null otherwise. SmsWriteFilterChecker lets the current process ask, through
 * HandlerCallCompat, whether its own package is on the write list.
 */
package com.nq.space.sdk.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.nq.space.sdk.api.CoreStaticProxy;
import com.nq.space.sdk.helper.utils.L;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SmsHandler extends BaseHandler {
    private static final String tag = "SmsHandler";

    /**
     * The two preference keys keep the read and write lists in separate string sets.
     */
    private static final String KEY_SMS_READ_FILTER_SET = "sms.read.filter.set";
    private static final String KEY_SMS_WRITE_FILTER_SET = "sms.write.filter.set";
    /**
     * Static, so all instances and all actions share one copy; each package maps to itself, so
     * values() is the set to persist.
     */
    private static Map<String, String> readFilters;
    private static Map<String, String> writeFilters;

    SmsHandler() {
        // Loads the static maps before any action can touch them; the add, remove and check
        // actions dereference them without a null check.
        new InitSmsFilterHandler().run(null, null);
    }

    public static class SmsWriteFilterChecker {
        /**
         * Returns true only when the process name is non-empty and the METHOD_SMS_GET_WRITE_FILTER
         * call yields a non-null Bundle, which the check action here gives only for a listed
         * package. An empty process name gives false without any call.
         */
        public static boolean isWriteFiltered() {
            String appPackage = CoreStaticProxy.getProcessName();
            if (!TextUtils.isEmpty(appPackage)) {
                Bundle params = new Bundle();
                // This key matches the one every action here reads, so the check treats the
                // process name as the package.
                params.putString("PARAMS_SMS_PACKAGE", appPackage);
                Context context = CoreStaticProxy.getContext();
                Bundle result = HandlerCallCompat.call(context, "METHOD_SMS_GET_WRITE_FILTER", null, params);
                if (result != null) {
                    L.i(tag, "Sms write filter " + appPackage);
                    return true;
                }
            }
            return false;
        }
    }

    private static class InitSmsFilterHandler extends Action {
        @Override
        Bundle run(String method, Bundle params) {
            // Each map is loaded only while still null, so later constructions keep the in-memory
            // state. A null preferences object leaves the map empty but still marks it as loaded.
            if (readFilters == null) {
                readFilters = new HashMap<>();
                SharedPreferences sp = getPreferences();
                if (sp != null) {
                    Set<String> prefsFilters = sp.getStringSet(KEY_SMS_READ_FILTER_SET, null);
                    if (prefsFilters != null) {
                        for (String filter : prefsFilters) {
                            readFilters.put(filter, filter);
                        }
                    }
                }
                L.i(tag, "InitFilterHandler read: " + readFilters.toString());
            }
            if (writeFilters == null) {
                writeFilters = new HashMap<>();
                SharedPreferences sp = getPreferences();
                if (sp != null) {
                    Set<String> prefsFilters = sp.getStringSet(KEY_SMS_WRITE_FILTER_SET, null);
                    if (prefsFilters != null) {
                        for (String filter : prefsFilters) {
                            writeFilters.put(filter, filter);
                        }
                    }
                }
                L.i(tag, "InitFilterHandler write: " + writeFilters.toString());
            }
            return null;
        }
    }

    private static class AddReadFilterHandler extends Action {
        @Override
        Bundle run(String method, Bundle params) {
            if (params == null) {
                return null;
            }
            // The name goes through stripSuffix before storing, and the check and remove actions
            // strip it the same way, so all three compare the same form.
            String appPackage = BaseHandler.stripSuffix(params.getString("PARAMS_SMS_PACKAGE"));
            if (!TextUtils.isEmpty(appPackage)) {
                readFilters.put(appPackage, appPackage);

                SharedPreferences sp = getPreferences();
                if (sp != null) {
                    // The whole list is rewritten each time: with {a} stored, adding b writes {a,
                    // b}.
                    Set<String> prefsFilters = new HashSet<>(readFilters.values());
                    sp.edit().putStringSet(KEY_SMS_READ_FILTER_SET, prefsFilters).apply();
                }
            }
            L.i(tag, "AddReadFilterHandler: " + readFilters.toString());

            // Return bundle to indicate successful
            return new Bundle();
        }
    }

    private static class RemoveReadFilterHandler extends Action {
        @Override
        Bundle run(String method, Bundle params) {
            if (params == null) {
                return null;
            }
            String appPackage = BaseHandler.stripSuffix(params.getString("PARAMS_SMS_PACKAGE"));
            // Removing an unlisted or empty package skips the preference write but still returns
            // an empty Bundle.
            if (!TextUtils.isEmpty(appPackage) && readFilters.containsKey(appPackage)) {
                readFilters.remove(appPackage);

                SharedPreferences sp = getPreferences();
                if (sp != null) {
                    Set<String> prefsFilters = new HashSet<>(readFilters.values());
                    sp.edit().putStringSet(KEY_SMS_READ_FILTER_SET, prefsFilters).apply();
                }
            }
            L.i(tag, "RemoveReadFilterHandler: " + readFilters.toString());

            // Return bundle to indicate successful
            return new Bundle();
        }
    }

    private static class GetReadFilterHandler extends Action {
        @Override
        Bundle run(String method, Bundle params) {
            if (params == null) {
                return null;
            }
            String appPackage = BaseHandler.stripSuffix(params.getString("PARAMS_SMS_PACKAGE"));
            // Null signals not listed; the empty Bundle carries no data, only its presence.
            Bundle result = null;
            if (!TextUtils.isEmpty(appPackage) && readFilters.containsKey(appPackage)) {
                result = new Bundle();
                L.i(tag, "GetReadFilterHandler: " + appPackage);
            }
            return result;
        }
    }

    private static class AddWriteFilterHandler extends Action {
        @Override
        Bundle run(String method, Bundle params) {
            if (params == null) {
                return null;
            }
            String appPackage = BaseHandler.stripSuffix(params.getString("PARAMS_SMS_PACKAGE"));
            // Same flow as the read list, but against writeFilters and its own preference key.
            if (!TextUtils.isEmpty(appPackage)) {
                writeFilters.put(appPackage, appPackage);

                SharedPreferences sp = getPreferences();
                if (sp != null) {
                    Set<String> prefsFilters = new HashSet<>(writeFilters.values());
                    sp.edit().putStringSet(KEY_SMS_WRITE_FILTER_SET, prefsFilters).apply();
                }
            }
            L.i(tag, "AddWriteFilterHandler: " + writeFilters.toString());

            // Return bundle to indicate successful
            return new Bundle();
        }
    }

    private static class RemoveWriteFilterHandler extends Action {
        @Override
        Bundle run(String method, Bundle params) {
            if (params == null) {
                return null;
            }
            String appPackage = BaseHandler.stripSuffix(params.getString("PARAMS_SMS_PACKAGE"));
            if (!TextUtils.isEmpty(appPackage) && writeFilters.containsKey(appPackage)) {
                writeFilters.remove(appPackage);

                SharedPreferences sp = getPreferences();
                if (sp != null) {
                    Set<String> prefsFilters = new HashSet<>(writeFilters.values());
                    sp.edit().putStringSet(KEY_SMS_WRITE_FILTER_SET, prefsFilters).apply();
                }
            }
            L.i(tag, "RemoveWriteFilterHandler: " + writeFilters.toString());

            // Return bundle to indicate successful
            return new Bundle();
        }
    }

    private static class GetWriteFilterHandler extends Action {
        @Override
        Bundle run(String method, Bundle params) {
            if (params == null) {
                return null;
            }
            String appPackage = BaseHandler.stripSuffix(params.getString("PARAMS_SMS_PACKAGE"));
            Bundle result = null;
            // A null or empty package, or one not in writeFilters, leaves result null, which
            // SmsWriteFilterChecker reads as false.
            if (!TextUtils.isEmpty(appPackage) && writeFilters.containsKey(appPackage)) {
                result = new Bundle();
                L.i(tag, "GetWriteFilterHandler: " + appPackage);
            }
            return result;
        }
    }

    @Override
    boolean accepts(String method) {
        // Must list the same six names as handle, or handle throws for a name that accepts let
        // through.
        return TextUtils.equals(method, "METHOD_SMS_ADD_READ_FILTER")
                || TextUtils.equals(method, "METHOD_SMS_REMOVE_READ_FILTER")
                || TextUtils.equals(method, "METHOD_SMS_GET_READ_FILTER")
                || TextUtils.equals(method, "METHOD_SMS_ADD_WRITE_FILTER")
                || TextUtils.equals(method, "METHOD_SMS_REMOVE_WRITE_FILTER")
                || TextUtils.equals(method, "METHOD_SMS_GET_WRITE_FILTER");
    }

    @Override
    Bundle handle(String method, String appPackage, Bundle params) {
        // A new action per call works because the actions keep no fields; all state is in the
        // static maps.
        Action action;
        if (TextUtils.equals(method, "METHOD_SMS_ADD_READ_FILTER")) {
            action = new AddReadFilterHandler();
        } else if (TextUtils.equals(method, "METHOD_SMS_REMOVE_READ_FILTER")) {
            action = new RemoveReadFilterHandler();
        } else if (TextUtils.equals(method, "METHOD_SMS_GET_READ_FILTER")) {
            action = new GetReadFilterHandler();
        } else if (TextUtils.equals(method, "METHOD_SMS_ADD_WRITE_FILTER")) {
            action = new AddWriteFilterHandler();
        } else if (TextUtils.equals(method, "METHOD_SMS_REMOVE_WRITE_FILTER")) {
            action = new RemoveWriteFilterHandler();
        } else if (TextUtils.equals(method, "METHOD_SMS_GET_WRITE_FILTER")) {
            action = new GetWriteFilterHandler();
        } else {
            throw new RuntimeException("No such method " + method);
        }
        // appPackage lands in the actions' method parameter, which they ignore; the package they
        // act on comes from params.
        return action.run(appPackage, params);
    }
}
