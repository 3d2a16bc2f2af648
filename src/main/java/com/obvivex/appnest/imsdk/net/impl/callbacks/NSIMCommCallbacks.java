package com.obvivex.appnest.imsdk.net.impl.callbacks;

/**
 * Callbacks of the IM engine.
 */
public class NSIMCommCallbacks {

    public interface SendMsgCallback {
        /**
         * retCode 0 means the message was accepted; msgId is its local id.
         */
        void onResult(int retCode, String errMsg, long msgId);
    }
}
