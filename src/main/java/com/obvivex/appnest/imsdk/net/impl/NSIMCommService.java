package com.obvivex.appnest.imsdk.net.impl;

import com.obvivex.appnest.imsdk.net.model.NSIMGlobal;

/**
 * The IM connection of the logged-in user.
 */
public class NSIMCommService {

    private static NSIMCommService instance;

    public static synchronized NSIMCommService getInstance() {
        if (instance == null) {
            instance = new NSIMCommService();
        }
        return instance;
    }

    /**
     * The IM account the connection is logged in with.
     */
    public long getUserId() {
        return NSIMGlobal.getInstance().getmAccountid();
    }
}
