package com.obvivex.appnest.videoplayer.listener;

/**
 * Player callbacks with empty defaults; override the ones needed.
 */
public class NSSampleListener {

    /** The video is prepared and starts playing. */
    public void onPrepared(String url, Object... objects) {
    }

    /** The full-screen window was left. */
    public void onQuitFullscreen(String url, Object... objects) {
    }
}
