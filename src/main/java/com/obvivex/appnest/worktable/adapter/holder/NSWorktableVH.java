package com.obvivex.appnest.worktable.adapter.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obvivex.appnest.worktable.adapter.NSWorktableItemAdapter;
import com.obvivex.appnest.worktable.adapter.data.NSWorktableItem;

/**
 * Holder of one worktable row; it reports taps to the adapter's action listener.
 */
public abstract class NSWorktableVH extends RecyclerView.ViewHolder {

    protected NSWorktableItemAdapter adapter;

    public NSWorktableVH(@NonNull View itemView, NSWorktableItemAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
    }

    public abstract void bindView(NSWorktableItem worktableItem, int pos);
}
