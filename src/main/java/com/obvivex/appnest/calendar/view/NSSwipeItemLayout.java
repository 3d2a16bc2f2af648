package com.obvivex.appnest.calendar.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row with a hidden menu: the first child is the content, the other children (e.g. a delete
 * button) are shown after a swipe to the left and hidden again by a swipe to the right or a tap
 * elsewhere in the list. The list adds an OnSwipeItemTouchListener to drive it.
 */
public class NSSwipeItemLayout extends LinearLayout {

    public NSSwipeItemLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public NSSwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setMenuShown(false);
    }

    public void setMenuShown(boolean shown) {
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(shown ? VISIBLE : GONE);
        }
    }

    /**
     * Opens the menu of a row swiped to the left, closes it on a swipe to the right; a touch
     * while a menu is open elsewhere closes that menu.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        private final GestureDetector gestureDetector;
        private RecyclerView recyclerView;
        private NSSwipeItemLayout openItem;

        public OnSwipeItemTouchListener(Context context) {
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    if (e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
                        return false;
                    }
                    NSSwipeItemLayout item = findItem(e1.getX(), e1.getY());
                    if (item == null) {
                        return false;
                    }
                    if (velocityX < 0) {
                        closeOpenItem();
                        item.setMenuShown(true);
                        openItem = item;
                    } else {
                        item.setMenuShown(false);
                        if (openItem == item) {
                            openItem = null;
                        }
                    }
                    return true;
                }
            });
        }

        private NSSwipeItemLayout findItem(float x, float y) {
            View child = recyclerView.findChildViewUnder(x, y);
            return child instanceof NSSwipeItemLayout ? (NSSwipeItemLayout) child : null;
        }

        private void closeOpenItem() {
            if (openItem != null) {
                openItem.setMenuShown(false);
                openItem = null;
            }
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            recyclerView = rv;
            if (e.getAction() == MotionEvent.ACTION_DOWN && openItem != null
                    && findItem(e.getX(), e.getY()) != openItem) {
                closeOpenItem();
            }
            return gestureDetector.onTouchEvent(e);
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            gestureDetector.onTouchEvent(e);
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
