/*
 * Keeps two kinds of clipboard state per package. The first is a filter map from package to filter
 * type, persisted as "type__package" strings under "clipboard.filter.set". The second is the clip
 * contents, held only in memory: type 1 uses one shared clip, and type 2 a per-package history
 * with the most recently set package first. handle maps each of the five method names to a new
 * Action, and all actions read and write the same static fields. HandlerCallCompat's per-handler
 * lock is what keeps those fields consistent.
 */
package com.nq.space.sdk.handler;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.nq.space.sdk.helper.utils.L;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ClipboardHandler extends BaseHandler {

    /**
     * The single shared clip for type 1. It is null until the first type 1 set, and
     * GetPrimaryClipAction then answers with an empty string.
     */
    private static ClipItem currentClip;

    /**
     * Type 2 clips, with at most one item per package and the newest first. Nothing here is
     * persisted, so the history is lost with the process.
     */
    private static List<ClipItem> clipHistory = new LinkedList<>();

    /**
     * Keyed by stripped package name. It is null until InitFilterAction runs in the constructor,
     * and every filter action uses it without a null check.
     */
    private static Map<String, FilterEntry> filters;

    ClipboardHandler() {
        // Loads stored filters before handle can be called, because the filter actions dereference
        // the map directly.
        new InitFilterAction().run(null, null);
    }

    @Override
    boolean accepts(String method) {
        return TextUtils.equals(method, "METHOD_CLIPBOARD_ADD_FILTER") ||
                TextUtils.equals(method, "METHOD_CLIPBOARD_REMOVE_FILTER") ||
                TextUtils.equals(method, "METHOD_CLIPBOARD_GET_FILTER") ||
                TextUtils.equals(method, "METHOD_CLIPBOARD_SET_PRIMARY_CLIP") ||
                TextUtils.equals(method, "METHOD_CLIPBOARD_GET_PRIMARY_CLIP");
    }

    @Override
    Bundle handle(String method, String arg, Bundle extras) {
        Action action;
        if (TextUtils.equals(method, "METHOD_CLIPBOARD_ADD_FILTER")) {
            action = new AddFilterAction();
        } else if (TextUtils.equals(method, "METHOD_CLIPBOARD_REMOVE_FILTER")) {
            action = new RemoveFilterAction();
        } else if (TextUtils.equals(method, "METHOD_CLIPBOARD_GET_FILTER")) {
            action = new GetFilterAction();
        } else if (TextUtils.equals(method, "METHOD_CLIPBOARD_SET_PRIMARY_CLIP")) {
            action = new SetPrimaryClipAction();
        } else if (TextUtils.equals(method, "METHOD_CLIPBOARD_GET_PRIMARY_CLIP")) {
            action = new GetPrimaryClipAction();
        } else {
            throw new RuntimeException("No such method " + method);
        }

        return action.run(arg, extras);
    }

    private static class InitFilterAction extends Action {
        @Override
        Bundle run(String arg, Bundle extras) {
            // Loads only once. Stored strings that FilterEntry.parse rejects are skipped, and if
            // two strings name the same package, the later one replaces the earlier.
            if (filters == null) {
                filters = new HashMap<>();

                SharedPreferences preferences = getPreferences();
                if (preferences != null) {
                    Set<String> set = preferences.getStringSet("clipboard.filter.set", null);
                    if (set != null) {
                        for (String item : set) {
                            FilterEntry entry = FilterEntry.parse(item);
                            if (entry != null) filters.put(entry.packageName, entry);
                        }
                    }
                }

                L.i("ClipboardHandler", "InitFilterHandler: " + filters.toString());
            }
            return null;
        }
    }

    private static class AddFilterAction extends Action {

        @Override
        Bundle run(String arg, Bundle extras) {
            if (extras == null) {
                return null;
            }

            // getInt returns 0 for a missing type, so an add request without a type removes that
            // package's filter.
            int type = extras.getInt("PARAMS_CLIPBOARD_TYPE");
            String pn = extras.getString("PARAMS_CLIPBOARD_PACKAGE");
            pn = stripSuffix(pn);

            if (!TextUtils.isEmpty(pn)) {
                // 只有类型 1、2 是有效的过滤类型, 其他类型视为取消过滤
                if (type == 1 || type == 2) {
                    // An existing entry is updated in place. For example, adding type 2 over a
                    // stored type 1 just changes the type on the same object.
                    if (filters.containsKey(pn)) {
                        FilterEntry entry = filters.get(pn);
                        entry.type = type;
                        entry.packageName = pn;
                    } else {
                        filters.put(pn, new FilterEntry(type, pn));
                    }
                } else {
                    filters.remove(pn);
                }

                SharedPreferences preferences = getPreferences();
                if (preferences != null) {
                    Set<String> set;
                    // Rebuilds the whole stored set from the map on every call with a package,
                    // even when the removal branch found nothing, and writes it asynchronously
                    // with apply.
                    set = new HashSet<>(filters.size());

                    for (FilterEntry entry : filters.values()) {
                        set.add(entry.toString());
                    }

                    preferences.edit().putStringSet("clipboard.filter.set", set).apply();
                }
            }

            L.i("ClipboardHandler", "AddFilterHandler: " + filters.toString());
            // Null only for missing extras; success and an empty package both give an empty
            // bundle.
            return new Bundle();
        }
    }


    private static class RemoveFilterAction extends Action {
        @Override
        Bundle run(String arg, Bundle extras) {
            if (extras == null) {
                return null;
            }

            String pn = extras.getString("PARAMS_CLIPBOARD_PACKAGE");
            pn = stripSuffix(pn);
            if (!TextUtils.isEmpty(pn)) {
                // Unlike the add action, this action rewrites the stored set only when the package
                // actually had a filter.
                if (filters.containsKey(pn)) {
                    filters.remove(pn);
                    SharedPreferences preferences = getPreferences();
                    if (preferences != null) {
                        Set<String> set;
                        set = new HashSet<>(filters.size());

                        for (FilterEntry entry : filters.values()) {
                            set.add(entry.toString());
                        }

                        preferences.edit().putStringSet("clipboard.filter.set", set).apply();
                    }
                }
            }

            L.i("ClipboardHandler", "RemoveFilterHandler: " + filters.toString());
            return new Bundle();
        }
    }

    private static class GetFilterAction extends Action {
        @Override
        Bundle run(String arg, Bundle extras) {

            if (extras == null) {
                return null;
            }

            String pn = extras.getString("PARAMS_CLIPBOARD_PACKAGE");
            pn = stripSuffix(pn);
            if (!TextUtils.isEmpty(pn)) {
                // A found entry returns both type and package. An unfiltered or empty package gets
                // an empty bundle without the type key.
                FilterEntry entry = filters.get(pn);

                if (entry != null) {
                    L.i("ClipboardHandler", "GetFilterHandler: " + entry.toString());
                    Bundle extrasBundle = new Bundle();
                    extrasBundle.putInt("PARAMS_CLIPBOARD_TYPE", entry.type);
                    extrasBundle.putString("PARAMS_CLIPBOARD_PACKAGE", entry.packageName);
                    return extrasBundle;
                }
            }
            return new Bundle();
        }
    }


    private static class SetPrimaryClipAction extends Action {

        @Override
        Bundle run(String arg, Bundle extras) {
            if (extras == null) {
                return null;
            }

            // A missing type reads as 0, and 0 or any type other than 1 or 2 changes nothing.
            // Content may be null and is stored as is.
            int type = extras.getInt("PARAMS_CLIPBOARD_TYPE");
            String pn = extras.getString("PARAMS_CLIPBOARD_PACKAGE");
            pn = stripSuffix(pn);

            String content = extras.getString("PARAMS_CLIPBOARD_CONTENT");

            if (!TextUtils.isEmpty(pn)) {
                // 类型 1: 共享的剪贴板; 类型 2: 按应用保存的剪贴板, 最近使用的放在最前面
                if (type == 1) {
                    // Replaces the shared clip for every package, recording which package set it.
                    currentClip = new ClipItem(type, pn, content);
                } else if (type == 2) {
                    ClipItem item = null;
                    // Unlinks this package's earlier item so it can move to the front. Stopping at
                    // the first match is enough because each package has at most one item.
                    Iterator<ClipItem> iterator = clipHistory.iterator();
                    while (iterator.hasNext()) {
                        ClipItem next = iterator.next();
                        if (TextUtils.equals(next.packageName, pn)) {
                            iterator.remove();
                            item = next;
                            break;
                        }
                    }

                    if (item == null) {
                        item = new ClipItem(type, pn, content);
                    }

                    // A reused item would otherwise keep its old content.
                    item.content = content;
                    // Example: history [A, B] and a set for B leaves [B, A], with B holding the
                    // new content.
                    clipHistory.add(0, item);
                }
            }

            L.i("ClipboardHandler", "SetPrimaryClipHandler: \n"
                    + "type=" + type + ",pn=" + pn + ",content=" + content
                    + "\nSpaceClipboard=" + currentClip
                    + "\nmAppClipboardList=" + clipHistory.toString());

            return new Bundle();
        }
    }

    private static class GetPrimaryClipAction extends Action {

        @Override
        Bundle run(String arg, Bundle extras) {
            if (extras == null) {
                return null;
            }

            int type = extras.getInt("PARAMS_CLIPBOARD_TYPE");
            String pn = extras.getString("PARAMS_CLIPBOARD_PACKAGE");
            pn = stripSuffix(pn);

            if (!TextUtils.isEmpty(pn)) {
                // Type 1 ignores which package asks and returns the shared clip, or an empty
                // string when none was set yet.
                if (type == 1) {
                    Bundle extrasBundle = new Bundle();
                    extrasBundle.putString("PARAMS_CLIPBOARD_CONTENT", currentClip != null ? currentClip.content : "");
                    return extrasBundle;
                } else if (type == 2) {
                    // Type 2 returns only the asking package's own content. A package with no
                    // item, or any other type, falls through to an empty bundle without the
                    // content key.
                    for (ClipItem clipItem : clipHistory) {
                        if (TextUtils.equals(clipItem.packageName, pn)) {
                            Bundle extrasBundle = new Bundle();
                            extrasBundle.putString("PARAMS_CLIPBOARD_CONTENT", clipItem.content);
                            return extrasBundle;
                        }
                    }
                }
            }

            L.i("ClipboardHandler", "GetPrimaryClipHandler: \n"
                    + "type=" + type + ",pn=" + pn
                    + "\nSpaceClipboard=" + currentClip
                    + "\nmAppClipboardList=" + clipHistory.toString());
            return new Bundle();
        }
    }
    /**
     * equals and hashCode use only packageName, so two entries for one package are equal whatever
     * their type. The filters map itself is keyed by the name string.
     */
    private static class FilterEntry {
        int type;
        String packageName;

        FilterEntry(int type, String packageName) {
            this.type = type;
            this.packageName = packageName;
        }

        @Override
        public String toString() {
            // Example: type 2 and "com.app" give "2__com.app", which parse reads back.
            return "" + type + "__" + packageName;
        }

        static FilterEntry parse(String entryString) {
            if (!TextUtils.isEmpty(entryString)) {
                try {
                    // A name containing "__" splits into more parts, and only the part before it
                    // is kept. For example, "2__a__b" yields package "a". A non-numeric type
                    // throws, is caught, and gives null.
                    String[] split = entryString.split("__");
                    if (split.length >= 2) {
                        int type = Integer.parseInt(split[0]);
                        String pn = split[1];
                        return new FilterEntry(type, pn);
                    }
                } catch (Throwable ignore) {
                }
            }

            return null;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (obj == null || obj instanceof FilterEntry == false) {
                return false;
            }

            FilterEntry other = (FilterEntry) obj;
            return packageName.equals(other.packageName);
        }

        @Override
        public int hashCode() {
            return packageName.hashCode();
        }
    }

    /**
     * One clip. content is mutable so a type 2 item can be reused when its package sets a new
     * clip.
     */
    private static class ClipItem {
        int type;
        String packageName;
        String content;

        ClipItem(int type, String packageName, String content) {
            this.type = type;
            this.packageName = packageName;
            this.content = content;
        }

        @Override
        public String toString() {
            return "Item{" +
                    "type=" + type +
                    ", pn='" + packageName + '\'' +
                    ", content='" + content + '\'' +
                    '}';
        }
    }
}
