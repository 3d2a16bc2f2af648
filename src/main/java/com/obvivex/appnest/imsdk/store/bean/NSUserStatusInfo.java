package com.obvivex.appnest.imsdk.store.bean;

/**
 * The logged-in user's own status: pc 1 when the PC client is online, mute 1 when the phone's
 * notifications are off while the PC is online.
 */
public class NSUserStatusInfo {
    private int pc;
    private int mute;

    public int getPc() {
        return pc;
    }

    public void setPc(int pc) {
        this.pc = pc;
    }

    public int getMute() {
        return mute;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }
}
