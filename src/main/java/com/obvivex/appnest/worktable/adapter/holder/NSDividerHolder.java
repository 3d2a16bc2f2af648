package com.obvivex.appnest.worktable.adapter.holder;

import android.support.annotation.NonNull;
import android.view.View;

import com.obvivex.appnest.worktable.adapter.NSWorktableItemAdapter;
import com.obvivex.appnest.worktable.adapter.data.NSWorktableItem;

/**
 * The gap between two blocks; nothing to bind.
 */
public class NSDividerHolder extends NSWorktableVH {

    public NSDividerHolder(@NonNull View itemView, NSWorktableItemAdapter adapter) {
        super(itemView, adapter);
    }

    @Override
    public void bindView(NSWorktableItem worktableItem, int pos) {
    }
}
