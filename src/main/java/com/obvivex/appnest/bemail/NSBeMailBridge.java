/*
 * Lazy process-wide singleton that keeps the Context from the first getInstance call; later calls
 * ignore their context argument. destroy and setFragment have empty bodies.
 */
package com.obvivex.appnest.bemail;

import android.content.Context;

import com.obvivex.appnest.base.fragment.NSSupportFragment;

public class NSBeMailBridge {

    private static NSBeMailBridge mInstance = null;

    private Context mContext;

    public static NSBeMailBridge getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new NSBeMailBridge(context);
        }
        return mInstance;
    }

    private NSBeMailBridge(Context context) {
        this.mContext = context;
    }

    public void destroy() {
    }

    public void setFragment(NSSupportFragment mSupportFragment) {
    }
}
