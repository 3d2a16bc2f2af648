/*
 * Adapter for a list of NSPersonEnumInfo items that creates an NSPersonEnumHolder for every row,
 * whatever the view type. Binding is not overridden here, so it comes from NSRecyclerAdapter.
 */
package com.obvivex.appnest.more.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.obvivex.appnest.base.adapter.NSRecyclerAdapter;
import com.obvivex.appnest.base.holder.NSBaseViewHolder;
import com.obvivex.appnest.more.hold.NSPersonEnumHolder;
import com.obvivex.appnest.more.info.NSPersonEnumInfo;

public class NSPersonEnumAdapter extends NSRecyclerAdapter<NSPersonEnumInfo> {


    public NSPersonEnumAdapter(Context context) {
        super(context);
    }

    @Override
    public NSBaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        NSPersonEnumHolder personHeaderHolder = new NSPersonEnumHolder(parent);
        return personHeaderHolder;
    }
}
