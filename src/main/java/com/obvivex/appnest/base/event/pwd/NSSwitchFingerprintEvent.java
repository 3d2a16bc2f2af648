package com.obvivex.appnest.base.event.pwd;

/**
 * Result of the fingerprint dialog: true when the fingerprint was recognised (and, when switching
 * on, saved as on).
 */
public class NSSwitchFingerprintEvent {
    private boolean result;

    public NSSwitchFingerprintEvent(boolean result) {
        this.result = result;
    }

    public boolean isResult() {
        return result;
    }
}
