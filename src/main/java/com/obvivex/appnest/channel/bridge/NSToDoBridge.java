package com.obvivex.appnest.channel.bridge;

import android.content.Context;

import com.obvivex.appnest.base.fragment.NSSupportFragment;

/**
 * Bridge of the to-do module, kept by the main screen like the notice and channel bridges:
 * one instance from getInstance until destory.
 */
public class NSToDoBridge {
    private static NSToDoBridge instance = null;

    private Context mContext;

    private NSSupportFragment mFragment;

    private NSToDoBridge(Context context) {
        mContext = context;
    }

    public static NSToDoBridge getInstance(Context context) {
        if (instance == null) {
            instance = new NSToDoBridge(context);
        }
        return instance;
    }

    public void setFragment(NSSupportFragment fragment) {
        this.mFragment = fragment;
    }

    /**
     * Destory this module
     */
    public void destory() {
        instance = null;
        mContext = null;
        mFragment = null;
    }
}
