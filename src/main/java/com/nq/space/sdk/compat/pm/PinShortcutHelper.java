/*
 * Thin wrappers over the platform ShortcutManager for pinning launcher shortcuts, marked for API
 * 26. Each fetches the service from the given context and reports false when the service is
 * unavailable.
 */
package com.nq.space.sdk.compat.pm;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.ShortcutManager;

class PinShortcutHelper {

    @TargetApi(26)
    static boolean isPinShortcutSupported(Context context) {
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        return manager != null && manager.isRequestPinShortcutSupported();
    }

    @TargetApi(26)
    static boolean requestPinShortcut(Context context, PinShortcutInfo info, IntentSender callback) {
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        // Because of the short-circuit, info is converted to a platform ShortcutInfo only when the
        // manager exists; callback, if given, is the sender that is fired once the shortcut is
        // pinned.
        return manager != null && manager.requestPinShortcut(info.toShortcutInfo(), callback);
    }
}
