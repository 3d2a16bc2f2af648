package com.obvivex.appnest.videoplayer.video.base;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.obvivex.appnest.videoplayer.NSVideoManager;
import com.obvivex.appnest.videoplayer.listener.NSSampleListener;

/**
 * Base player: a VideoView with an optional thumbnail shown until playback starts.
 * clickStartIcon() starts, pauses or resumes; onVideoPause() pauses; release() stops and resets.
 */
public class NSVideoPlayer extends FrameLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSE = 3;
    public static final int STATE_COMPLETE = 4;
    public static final int STATE_ERROR = 5;

    protected VideoView mVideoView;
    protected FrameLayout mThumbContainer;
    protected String mUrl;
    protected int mState = STATE_NORMAL;
    protected NSSampleListener mVideoAllCallBack;

    public NSVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public NSVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mVideoView = new VideoView(context);
        LayoutParams videoParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoParams.gravity = Gravity.CENTER;
        addView(mVideoView, videoParams);
        mThumbContainer = new FrameLayout(context);
        addView(mThumbContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mState = STATE_PLAYING;
                mThumbContainer.setVisibility(View.GONE);
                onStateChanged();
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onPrepared(mUrl);
                }
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mState = STATE_COMPLETE;
                onStateChanged();
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mState = STATE_ERROR;
                onStateChanged();
                return true;
            }
        });
    }

    public void setUp(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setThumbImageView(View thumbImageView) {
        mThumbContainer.removeAllViews();
        if (thumbImageView != null) {
            if (thumbImageView.getParent() instanceof ViewGroup) {
                ((ViewGroup) thumbImageView.getParent()).removeView(thumbImageView);
            }
            mThumbContainer.addView(thumbImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setVideoAllCallBack(NSSampleListener videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    /**
     * Starts playback from the beginning, or pauses / resumes a running one.
     */
    public void clickStartIcon() {
        if (mState == STATE_PLAYING) {
            onVideoPause();
        } else if (mState == STATE_PAUSE) {
            onVideoResume();
        } else if (mState != STATE_PREPARING) {
            startPlay(0);
        }
    }

    /**
     * Starts playing mUrl at the given position (ms).
     */
    public void startPlay(int position) {
        if (mUrl == null || mUrl.length() == 0) {
            return;
        }
        NSVideoManager.instance(getContext()).setCurrentPlayer(this);
        mState = STATE_PREPARING;
        onStateChanged();
        mVideoView.setVideoURI(Uri.parse(mUrl));
        if (position > 0) {
            mVideoView.seekTo(position);
        }
        mVideoView.start();
    }

    public void onVideoPause() {
        if (mState == STATE_PLAYING) {
            mVideoView.pause();
            mState = STATE_PAUSE;
            onStateChanged();
        }
    }

    public void onVideoResume() {
        if (mState == STATE_PAUSE) {
            NSVideoManager.instance(getContext()).setCurrentPlayer(this);
            mVideoView.start();
            mState = STATE_PLAYING;
            onStateChanged();
        }
    }

    public int getCurrentPositionWhenPlaying() {
        return mState == STATE_PLAYING || mState == STATE_PAUSE ? mVideoView.getCurrentPosition() : 0;
    }

    public boolean isInPlayingState() {
        return mState == STATE_PLAYING || mState == STATE_PAUSE || mState == STATE_PREPARING;
    }

    /**
     * Stops playback; the context is the screen that played it.
     */
    public void stopPlayback(Context context) {
        mVideoView.stopPlayback();
        mState = STATE_NORMAL;
        NSVideoManager.instance(context).clearCurrentPlayer(this);
        onStateChanged();
    }

    /**
     * Stops playback and shows the thumbnail again.
     */
    public void release() {
        mVideoView.stopPlayback();
        mState = STATE_NORMAL;
        mThumbContainer.setVisibility(View.VISIBLE);
        NSVideoManager.instance(getContext()).clearCurrentPlayer(this);
        onStateChanged();
    }

    /**
     * Hook for subclasses that show controls.
     */
    protected void onStateChanged() {
    }
}
