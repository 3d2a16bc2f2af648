package com.obvivex.appnest.base.model;

import com.obvivex.appnest.bemail.NSBeMailApp;

/**
 * Hands pass-through messages received over IM to the module they are for.
 */
public class NSPassThroughMessageHelper {

    public enum MESSAGE_TYPE {
        MAILLOAD    //新邮件，邮箱需要重新加载
    }

    private static NSPassThroughMessageHelper instance;

    public static synchronized NSPassThroughMessageHelper getInstance() {
        if (instance == null) {
            instance = new NSPassThroughMessageHelper();
        }
        return instance;
    }

    /**
     * A mail notice makes the mail module fetch its inbox unread count again.
     */
    public void receiveMessage(String content, MESSAGE_TYPE type) {
        if (type == MESSAGE_TYPE.MAILLOAD) {
            NSBeMailApp.requestInboxUnreadCount(NSGlobal.getInstance().getContext());
        }
    }
}
