package com.obvivex.appnest.message.audio;

import android.media.MediaPlayer;
import android.widget.ImageView;

import java.io.IOException;

/**
 * Plays one voice message at a time; the voice view is marked selected while it plays.
 */
public class NSChatMediaPlayer {

    private static NSChatMediaPlayer instance;

    private MediaPlayer mMediaPlayer;
    private String mVoicePath;
    private ImageView mVoiceView;
    private boolean mVoiceDir;
    private boolean mCollection;

    public static synchronized NSChatMediaPlayer getInstance() {
        if (instance == null) {
            instance = new NSChatMediaPlayer();
        }
        return instance;
    }

    public boolean isRunning() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public String getVoicePath() {
        return mVoicePath;
    }

    public void setVoiceView(ImageView voiceView) {
        mVoiceView = voiceView;
    }

    /**
     * true for a received voice (left bubble), false for a sent one.
     */
    public void setVoiceDir(boolean voiceDir) {
        mVoiceDir = voiceDir;
    }

    /**
     * true when played from the favourites.
     */
    public void setCollection(boolean collection) {
        mCollection = collection;
    }

    public void playVoice(String path) throws IOException {
        release();
        mVoicePath = path;
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setDataSource(path);
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                release();
            }
        });
        mMediaPlayer.prepare();
        mMediaPlayer.start();
        if (mVoiceView != null) {
            mVoiceView.setSelected(true);
        }
    }

    public void stopVoice() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        release();
    }

    /**
     * Frees the player and unmarks the voice view.
     */
    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mVoiceView != null) {
            mVoiceView.setSelected(false);
        }
    }
}
