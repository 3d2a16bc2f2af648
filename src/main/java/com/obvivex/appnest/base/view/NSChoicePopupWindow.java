package com.obvivex.appnest.base.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvivex.appnest.base.view.bean.NSMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down menu of NSMenuItem rows (icon, text, unread dot) on a dark panel; a tap runs the
 * row's listener and closes the menu. Built with NSChoicePopupWindow.Builder.
 */
public class NSChoicePopupWindow extends PopupWindow {

    private NSChoicePopupWindow(View contentView, int width, int height) {
        super(contentView, width, height, true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public static class Builder {

        public interface OnItemClickListener {
            void onItemClick(View view);
        }

        private Activity activity;
        private List<NSMenuItem> items = new ArrayList<>();
        private boolean showCancel;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setItemData(List<NSMenuItem> items, Activity activity) {
            this.items = items;
            this.activity = activity;
            return this;
        }

        public Builder showCancel(boolean showCancel) {
            this.showCancel = showCancel;
            return this;
        }

        private int dp(float value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
        }

        /**
         * maxShowCount = rows shown at once; more rows scroll.
         */
        public NSChoicePopupWindow create(int maxShowCount) {
            LinearLayout list = new LinearLayout(activity);
            list.setOrientation(LinearLayout.VERTICAL);
            int shownHeight = 0;
            int row = 0;
            final NSChoicePopupWindow[] window = new NSChoicePopupWindow[1];
            List<NSMenuItem> rows = new ArrayList<>(items);
            if (showCancel) {
                NSMenuItem cancel = new NSMenuItem();
                cancel.setText(activity.getString(android.R.string.cancel));
                cancel.setTxtColor(Color.WHITE);
                cancel.setHeight(42);
                rows.add(cancel);
            }
            for (final NSMenuItem item : rows) {
                int height = dp(item.getHeight() > 0 ? item.getHeight() : 42);
                LinearLayout line = new LinearLayout(activity);
                line.setOrientation(LinearLayout.HORIZONTAL);
                line.setGravity(Gravity.CENTER_VERTICAL);
                line.setPadding(dp(12), 0, dp(16), 0);
                if (item.getLeftImgRes() != null) {
                    ImageView icon = new ImageView(activity);
                    icon.setImageDrawable(item.getLeftImgRes());
                    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(20), dp(20));
                    iconParams.rightMargin = dp(10);
                    line.addView(icon, iconParams);
                }
                TextView text = new TextView(activity);
                text.setText(item.getText());
                text.setTextColor(item.getTxtColor() != 0 ? item.getTxtColor() : Color.WHITE);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                line.addView(text);
                if (item.isUnReadtip()) {
                    View dot = new View(activity);
                    GradientDrawable red = new GradientDrawable();
                    red.setShape(GradientDrawable.OVAL);
                    red.setColor(Color.RED);
                    dot.setBackgroundDrawable(red);
                    LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dp(8), dp(8));
                    dotParams.leftMargin = dp(6);
                    line.addView(dot, dotParams);
                }
                line.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        window[0].dismiss();
                        if (item.getListener() != null) {
                            item.getListener().onItemClick(v);
                        }
                    }
                });
                list.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                if (row < maxShowCount) {
                    shownHeight += height;
                }
                row++;
            }
            ScrollView scroll = new ScrollView(activity);
            scroll.setBackgroundColor(0xE6333333);
            scroll.addView(list);
            window[0] = new NSChoicePopupWindow(scroll, ViewGroup.LayoutParams.WRAP_CONTENT, shownHeight);
            return window[0];
        }
    }
}
