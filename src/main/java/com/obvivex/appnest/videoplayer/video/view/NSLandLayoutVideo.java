package com.obvivex.appnest.videoplayer.video.view;

import android.content.Context;
import android.util.AttributeSet;

import com.obvivex.appnest.videoplayer.video.NSStandardGSYVideoPlayer;

/**
 * The standard player as placed in layouts; its full-screen window is of this class too.
 */
public class NSLandLayoutVideo extends NSStandardGSYVideoPlayer {

    public NSLandLayoutVideo(Context context) {
        super(context);
    }

    public NSLandLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
