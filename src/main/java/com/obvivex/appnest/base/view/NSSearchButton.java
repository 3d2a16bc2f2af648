package com.obvivex.appnest.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvivex.appnest.sdk.R;

/**
 * Search bar look-alike at the top of a list; a tap (the owner's click listener) opens the search
 * page.
 */
public class NSSearchButton extends LinearLayout {

    private TextView mHintView;

    public NSSearchButton(Context context) {
        this(context, null);
    }

    public NSSearchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);
        setBackgroundResource(R.drawable.ns_search_button_bg);
        TextView hint = new TextView(context);
        mHintView = hint;
        hint.setText(R.string.ns_search_button_hint);
        hint.setTextColor(getResources().getColor(R.color.ns_navigation_normal_color));
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        hint.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_search, 0, 0, 0);
        addView(hint);
    }

    /**
     * Replaces the hint text.
     */
    public void setTipString(String tip) {
        mHintView.setText(tip);
    }
}
