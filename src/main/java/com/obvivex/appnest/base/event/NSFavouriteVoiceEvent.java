package com.obvivex.appnest.base.event;

import android.widget.ImageView;

/**
 * Plays (START) or stops (STOP) a favourite voice message: the local voice file and the view showing it.
 */
public class NSFavouriteVoiceEvent {
    public enum ACTION {
        START, STOP
    }

    private String voiceLocalPath;
    private ImageView voiceView;
    private ACTION action;

    public NSFavouriteVoiceEvent(String voiceLocalPath, ImageView voiceView, ACTION action) {
        this.voiceLocalPath = voiceLocalPath;
        this.voiceView = voiceView;
        this.action = action;
    }

    public String getVoiceLocalPath() {
        return voiceLocalPath;
    }

    public ImageView getVoiceView() {
        return voiceView;
    }

    public ACTION getAction() {
        return action;
    }
}
