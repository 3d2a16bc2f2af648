package com.obvivex.appnest.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvivex.appnest.sdk.R;

import java.util.List;

/**
 * Breadcrumb bar: the given path entries in one scrolling row, "a > b > c", the last one marked
 * as the current one. A tap on an entry reports its index.
 */
public class NSHorizontalNavigationView extends HorizontalScrollView {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private LinearLayout mContainer;
    private OnItemClickListener mOnItemClickListener;

    public NSHorizontalNavigationView(Context context) {
        this(context, null);
    }

    public NSHorizontalNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        mContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void initData(List<String> items) {
        mContainer.removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics());
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                TextView separator = new TextView(getContext());
                separator.setText(">");
                separator.setTextColor(getResources().getColor(R.color.ns_navigation_normal_color));
                mContainer.addView(separator);
            }
            TextView item = new TextView(getContext());
            item.setText(items.get(i));
            item.setPadding(padding, padding, padding, padding);
            boolean last = i == items.size() - 1;
            item.setTextColor(getResources().getColor(last ? R.color.ns_navigation_normal_color
                    : R.color.ns_navigation_link_color));
            final int position = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position);
                    }
                }
            });
            mContainer.addView(item);
        }
        post(new Runnable() {
            @Override
            public void run() {
                fullScroll(FOCUS_RIGHT);
            }
        });
    }
}
