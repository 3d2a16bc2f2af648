// Stand-in: replaces the share handler of the Weibo SDK (vendor SDK, not served by a registry).
// Only what the app calls. It sees whether the Weibo app is installed; it cannot hand a share to Weibo,
// so a share ends at once in the callback's onWbShareFail.
package com.sina.weibo.sdk.share;

import android.app.Activity;

public class WbShareHandler {
    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    /** What a page shares: a text, an image file, or a link with its title and description. */
    public static class Message {
        public String text;
        public String imagePath;
        public String url;
        public String title;
        public String description;
    }

    public interface Callback {
        void onWbShareSuccess();

        void onWbShareCancel();

        void onWbShareFail();
    }

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean isWbAppInstalled() {
        return activity.getPackageManager().getLaunchIntentForPackage(WEIBO_PACKAGE) != null;
    }

    public void shareMessage(Message message, Callback callback) {
        callback.onWbShareFail();
    }
}
