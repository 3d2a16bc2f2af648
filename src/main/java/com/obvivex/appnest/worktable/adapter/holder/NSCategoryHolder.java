package com.obvivex.appnest.worktable.adapter.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.obvivex.appnest.worktable.R;
import com.obvivex.appnest.worktable.adapter.NSWorktableItemAdapter;
import com.obvivex.appnest.worktable.adapter.data.NSCategoryItem;
import com.obvivex.appnest.worktable.adapter.data.NSWorktableItem;

/**
 * Title row of a desk app category.
 */
public class NSCategoryHolder extends NSWorktableVH {

    private TextView tv_name;

    public NSCategoryHolder(@NonNull View itemView, NSWorktableItemAdapter adapter) {
        super(itemView, adapter);
        tv_name = itemView.findViewById(R.id.ns_worktable_category_name);
    }

    @Override
    public void bindView(NSWorktableItem worktableItem, int pos) {
        tv_name.setText(((NSCategoryItem) worktableItem).getCategoryName());
    }
}
