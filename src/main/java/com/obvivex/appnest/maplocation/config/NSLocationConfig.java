package com.obvivex.appnest.maplocation.config;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Entry of the location choice: init(context), get(), then start(). start opens the location
 * picker (NSLocationActivity), which posts the place the user chooses as NSLocationMessageEvent;
 * nothing is posted when the user leaves it.
 */
public class NSLocationConfig {
    private static NSLocationConfig instance;

    private Context mContext;
    private String mRightButtonText;

    private NSLocationConfig(Context context) {
        mContext = context.getApplicationContext();
    }

    public static void init(Context context) {
        instance = new NSLocationConfig(context);
    }

    public static NSLocationConfig get() {
        return instance;
    }

    public NSLocationConfig setRigthButtonText(String text) {
        mRightButtonText = text;
        return this;
    }

    public void start() {
        start(-1d);
    }

    /**
     * @param range radius in metres around the position within which places are offered, -1 for
     *              the picker's default
     */
    public void start(double range) {
        ARouter.getInstance().build("/maplocation/appnest/location/locationfragment")
                .withString("locationrightbuttext", mRightButtonText)
                .withDouble("range", range)
                .navigation(mContext);
    }
}
