package com.obvivex.appnest.base.appmanager;

import com.obvivex.appnest.base.db.dao.NSDBBaseTools;

/**
 * 本地应用表操作
 */
public class NSApplicationTools extends NSDBBaseTools<NSApplication> {
    private static NSApplicationTools mInstance;

    private NSApplicationTools() {
        super(NSApplication.class);
    }

    public static synchronized NSApplicationTools getInstance() {
        if (mInstance == null) {
            mInstance = new NSApplicationTools();
        }
        return mInstance;
    }
}
