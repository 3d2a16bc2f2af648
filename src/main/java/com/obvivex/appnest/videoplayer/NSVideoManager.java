package com.obvivex.appnest.videoplayer;

import android.content.Context;

import com.obvivex.appnest.videoplayer.video.base.NSVideoPlayer;

/**
 * Keeps the context of the playing screen and the player that plays at the moment, so that
 * starting one player stops another.
 */
public class NSVideoManager {
    private static NSVideoManager instance;

    private Context mContext;
    private NSVideoPlayer mCurrentPlayer;

    private NSVideoManager() {
    }

    public static synchronized NSVideoManager instance(Context context) {
        if (instance == null) {
            instance = new NSVideoManager();
        }
        if (instance.mContext == null) {
            instance.mContext = context;
        }
        return instance;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Called by a player that starts: the previous one is paused.
     */
    public void setCurrentPlayer(NSVideoPlayer player) {
        if (mCurrentPlayer != null && mCurrentPlayer != player) {
            mCurrentPlayer.onVideoPause();
        }
        mCurrentPlayer = player;
    }

    public void clearCurrentPlayer(NSVideoPlayer player) {
        if (mCurrentPlayer == player) {
            mCurrentPlayer = null;
        }
    }
}
