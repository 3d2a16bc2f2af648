package com.obvivex.appnest.message.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obvivex.appnest.message.adapter.NSGroupListRecyclerAdapter;

/**
 * 1px divider under each child row of a NSGroupListRecyclerAdapter (none under section titles).
 */
public class NSGroupItemDecoration extends RecyclerView.ItemDecoration {

    private final NSGroupListRecyclerAdapter adapter;
    private final Paint paint = new Paint();

    public NSGroupItemDecoration(NSGroupListRecyclerAdapter adapter) {
        this.adapter = adapter;
        paint.setColor(0xFFE5E5E5);
    }

    private boolean isChild(RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        return position != RecyclerView.NO_POSITION && position < adapter.getItemCount()
                && adapter.getItemViewType(position) == NSGroupListRecyclerAdapter.TYPE_CHILD;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, isChild(parent, view) ? 1 : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isChild(parent, child)) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, paint);
            }
        }
    }
}
