package com.obvivex.appnest.videoplayer.builder;

import android.view.View;

import com.obvivex.appnest.videoplayer.listener.NSSampleListener;
import com.obvivex.appnest.videoplayer.video.NSStandardGSYVideoPlayer;

/**
 * Collects the options of a player and applies them with build(player).
 */
public class NSVideoOptionBuilder {
    private View mThumbImageView;
    private boolean mIsTouchWiget = true;
    private boolean mRotateViewAuto = true;
    private boolean mLockLand;
    private boolean mShowFullAnimation = true;
    private boolean mNeedLockFull;
    private float mSeekRatio = 1;
    private boolean mCacheWithPlay;
    private NSSampleListener mVideoAllCallBack;
    private String mUrl;

    public NSVideoOptionBuilder setThumbImageView(View thumbImageView) {
        mThumbImageView = thumbImageView;
        return this;
    }

    /** Whether taps on the video show and hide the controls. */
    public NSVideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
        return this;
    }

    /** Whether the screen follows the device rotation (NSOrientationUtils). */
    public NSVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
        return this;
    }

    /** Whether the full-screen window stays in landscape. */
    public NSVideoOptionBuilder setLockLand(boolean lockLand) {
        mLockLand = lockLand;
        return this;
    }

    public NSVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
        return this;
    }

    /** Whether the full-screen window shows the lock button. */
    public NSVideoOptionBuilder setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
        return this;
    }

    public NSVideoOptionBuilder setSeekRatio(float seekRatio) {
        mSeekRatio = seekRatio;
        return this;
    }

    /** Whether the video is cached while it plays; this player always streams. */
    public NSVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        mCacheWithPlay = cacheWithPlay;
        return this;
    }

    public NSVideoOptionBuilder setStandardVideoAllCallBack(NSSampleListener videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
        return this;
    }

    public NSVideoOptionBuilder setUrl(String url) {
        mUrl = url;
        return this;
    }

    public void build(NSStandardGSYVideoPlayer player) {
        player.setThumbImageView(mThumbImageView);
        player.setIsTouchWiget(mIsTouchWiget);
        player.setRotateViewAuto(mRotateViewAuto);
        player.setLockLand(mLockLand);
        player.setNeedLockFull(mNeedLockFull);
        player.setVideoAllCallBack(mVideoAllCallBack);
        if (mUrl != null) {
            player.setUp(mUrl);
        }
    }
}
