package com.obvivex.appnest.videoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Color;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvivex.appnest.videoplayer.listener.NSLockClickListener;
import com.obvivex.appnest.videoplayer.utils.NSOrientationUtils;
import com.obvivex.appnest.videoplayer.video.base.NSVideoPlayer;

/**
 * Player with the standard controls: title, back, start/pause, full-screen and (in the
 * full-screen window) lock. The full-screen window is a second player of the same class laid over
 * the activity content; it continues at the position of this one and hands it back on leaving.
 */
public class NSStandardGSYVideoPlayer extends NSVideoPlayer {
    private static final String FULL_WINDOW_TAG = "ns_video_full_window";

    protected TextView mTitleTextView;
    protected ImageView mBackButton;
    protected ImageView mStartButton;
    protected ImageView mFullscreenButton;
    protected ImageView mLockButton;

    protected boolean mIsTouchWiget = true;
    protected boolean mRotateViewAuto = true;
    protected boolean mLockLand;
    protected boolean mNeedLockFull;
    protected boolean mLocked;
    protected boolean mIfCurrentIsFullscreen;
    protected NSLockClickListener mLockClickListener;

    /** the small player of a full-screen window */
    protected NSStandardGSYVideoPlayer mSmallPlayer;
    /** the full-screen window of a small player */
    protected NSStandardGSYVideoPlayer mFullWindowPlayer;

    public NSStandardGSYVideoPlayer(Context context) {
        super(context);
        initControls(context);
    }

    public NSStandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initControls(context);
    }

    private void initControls(Context context) {
        int padding = dp(context, 8);

        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setPadding(dp(context, 48), padding, padding, padding);
        addView(mTitleTextView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        mBackButton.setPadding(padding, padding, padding, padding);
        addView(mBackButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
        mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIfCurrentIsFullscreen) {
                    backFromWindowFull(getContext());
                }
            }
        });

        mStartButton = new ImageView(context);
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        addView(mStartButton, new LayoutParams(dp(context, 56), dp(context, 56), Gravity.CENTER));
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStartIcon();
            }
        });

        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        mFullscreenButton.setPadding(padding, padding, padding, padding);
        addView(mFullscreenButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        mFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIfCurrentIsFullscreen) {
                    backFromWindowFull(getContext());
                } else {
                    startWindowFullscreen(getContext(), true, true);
                }
            }
        });

        mLockButton = new ImageView(context);
        mLockButton.setImageResource(android.R.drawable.ic_lock_lock);
        mLockButton.setPadding(padding, padding, padding, padding);
        mLockButton.setVisibility(View.GONE);
        addView(mLockButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.LEFT));
        mLockButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLocked = !mLocked;
                updateControls(true);
                if (mLockClickListener != null) {
                    mLockClickListener.onClick(v, mLocked);
                }
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsTouchWiget) {
                    updateControls(mStartButton.getVisibility() != View.VISIBLE || mLocked);
                }
            }
        });
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getStartButton() {
        return mStartButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public void setLockClickListener(NSLockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public boolean isRotateViewAuto() {
        return mRotateViewAuto;
    }

    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public boolean isLockLand() {
        return mLockLand;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public NSVideoPlayer getFullWindowPlayer() {
        return mFullWindowPlayer;
    }

    @Override
    protected void onStateChanged() {
        mStartButton.setImageResource(mState == STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /**
     * Shows (or hides) the controls; while locked only the lock button is shown.
     */
    protected void updateControls(boolean show) {
        int visibility = show && !mLocked ? View.VISIBLE : View.GONE;
        mStartButton.setVisibility(visibility);
        mFullscreenButton.setVisibility(visibility);
        mTitleTextView.setVisibility(visibility);
        mLockButton.setVisibility(mIfCurrentIsFullscreen && mNeedLockFull ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the full-screen window over the activity content and continues playback there.
     *
     * @param actionBar hide the action bar
     * @param statusBar hide the status bar
     * @return the full-screen player
     */
    public NSVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = scanForActivity(context);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View old = content.findViewWithTag(FULL_WINDOW_TAG);
        if (old != null) {
            content.removeView(old);
        }
        NSStandardGSYVideoPlayer full = newPlayer(activity);
        full.setTag(FULL_WINDOW_TAG);
        full.setBackgroundColor(Color.BLACK);
        full.mIfCurrentIsFullscreen = true;
        full.mSmallPlayer = this;
        full.mUrl = mUrl;
        full.mVideoAllCallBack = mVideoAllCallBack;
        full.mLockClickListener = mLockClickListener;
        full.mNeedLockFull = mNeedLockFull;
        full.mIsTouchWiget = mIsTouchWiget;
        full.mRotateViewAuto = mRotateViewAuto;
        full.mLockLand = mLockLand;
        full.mTitleTextView.setText(mTitleTextView.getText());
        full.updateControls(true);
        content.addView(full, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (actionBar && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) {
                bar.hide();
            }
        }

        boolean playing = isInPlayingState();
        int position = getCurrentPositionWhenPlaying();
        onVideoPause();
        if (playing) {
            full.startPlay(position);
        }
        mFullWindowPlayer = full;
        return full;
    }

    /**
     * Leaves the full-screen window of the activity, if one is open; playback goes on in the
     * small player.
     *
     * @return whether a full-screen window was closed
     */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = scanForActivity(context);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View view = content.findViewWithTag(FULL_WINDOW_TAG);
        if (!(view instanceof NSStandardGSYVideoPlayer)) {
            return false;
        }
        ((NSStandardGSYVideoPlayer) view).quitFullscreen(activity, content);
        return true;
    }

    private void quitFullscreen(Activity activity, ViewGroup content) {
        boolean playing = isInPlayingState();
        int position = getCurrentPositionWhenPlaying();
        release();
        content.removeView(this);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) {
                bar.show();
            }
        }
        if (mSmallPlayer != null) {
            mSmallPlayer.mFullWindowPlayer = null;
            if (playing) {
                mSmallPlayer.startPlay(position);
            }
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mUrl);
        }
    }

    /**
     * Landscape opens the full-screen window, portrait closes it (unless landscape is locked).
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, NSOrientationUtils orientationUtils) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mFullWindowPlayer == null) {
                startWindowFullscreen(activity, true, true);
            }
        } else if (mFullWindowPlayer != null && !mLockLand) {
            backFromWindowFull(activity);
        }
    }

    private NSStandardGSYVideoPlayer newPlayer(Context context) {
        try {
            return getClass().getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            return new NSStandardGSYVideoPlayer(context);
        }
    }

    private static Activity scanForActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
