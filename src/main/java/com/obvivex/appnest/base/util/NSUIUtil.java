package com.obvivex.appnest.base.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public class NSUIUtil {

    /**
     * Width of the app's display area in pixels.
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Full physical width of the screen in pixels, system bars included.
     */
    public static int getRealScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Height left for content: the display height minus the navigation bar (not part of the
     * display metrics) and minus the status bar.
     */
    public static int getHeightWithoutStatusBarAndNavigationBar(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        if (statusBarHeight <= 0) {
            int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                statusBarHeight = activity.getResources().getDimensionPixelSize(resId);
            }
        }
        return dm.heightPixels - statusBarHeight;
    }

    /**
     * Scales the bitmap keeping its aspect ratio so that it fits in maxWidth x maxHeight.
     */
    public static Bitmap getScaledBitmap(Bitmap input, int maxWidth, int maxHeight) {
        int width = input.getWidth();
        int height = input.getHeight();
        float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
        int newWidth = Math.max(1, Math.round(width * scale));
        int newHeight = Math.max(1, Math.round(height * scale));
        return Bitmap.createScaledBitmap(input, newWidth, newHeight, true);
    }
}
