package com.obvivex.appnest.plus.share;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the given gap (px) between the items of a horizontal list.
 */
public class NSHorizontalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public NSHorizontalSpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = space;
        }
    }
}
