package com.obvivex.appnest.more.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.obvivex.appnest.base.adapter.NSRecyclerAdapter;
import com.obvivex.appnest.base.holder.NSBaseViewHolder;
import com.obvivex.appnest.more.hold.NSTabSettingHolder;
import com.obvivex.appnest.more.info.NSTabSettingInfo;

/**
 * Rows of the default-tab list, one NSTabSettingHolder per NSTabSettingInfo.
 */
public class NSTabSettingAdapter extends NSRecyclerAdapter<NSTabSettingInfo> {

    public NSTabSettingAdapter(Context context) {
        super(context);
    }

    @Override
    public NSBaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new NSTabSettingHolder(parent);
    }
}
