package com.obvivex.appnest.videoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.obvivex.appnest.videoplayer.video.NSStandardGSYVideoPlayer;
import com.obvivex.appnest.videoplayer.video.base.NSVideoPlayer;

/**
 * Turns the screen of a video between portrait and landscape: by click (resolveByClick), back to
 * portrait (backToProtVideo), and, while enabled and the player rotates automatically, with
 * the device.
 */
public class NSOrientationUtils {
    private final Activity mActivity;
    private final NSVideoPlayer mVideoPlayer;
    private final OrientationEventListener mOrientationEventListener;
    private boolean mIsLand;

    public NSOrientationUtils(Activity activity, NSVideoPlayer videoPlayer) {
        mActivity = activity;
        mVideoPlayer = videoPlayer;
        mOrientationEventListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (rotation == ORIENTATION_UNKNOWN || !rotatesWithDevice()) {
                    return;
                }
                if ((rotation >= 0 && rotation <= 30) || rotation >= 330) {
                    if (mIsLand && !lockLand()) {
                        setLand(false);
                    }
                } else if (rotation >= 230 && rotation <= 310) {
                    if (!mIsLand) {
                        setLand(true);
                    }
                } else if (rotation >= 50 && rotation <= 130) {
                    if (!mIsLand) {
                        mIsLand = true;
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    }
                }
            }
        };
    }

    public void setEnable(boolean enable) {
        if (enable) {
            mOrientationEventListener.enable();
        } else {
            mOrientationEventListener.disable();
        }
    }

    public void resolveByClick() {
        setLand(!mIsLand);
    }

    /**
     * Back to portrait.
     */
    public void backToProtVideo() {
        if (mIsLand) {
            setLand(false);
        }
    }

    private void setLand(boolean land) {
        mIsLand = land;
        mActivity.setRequestedOrientation(land ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private boolean rotatesWithDevice() {
        return !(mVideoPlayer instanceof NSStandardGSYVideoPlayer) || ((NSStandardGSYVideoPlayer) mVideoPlayer).isRotateViewAuto();
    }

    private boolean lockLand() {
        return mVideoPlayer instanceof NSStandardGSYVideoPlayer && ((NSStandardGSYVideoPlayer) mVideoPlayer).isLockLand();
    }
}
