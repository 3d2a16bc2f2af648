package com.obvivex.appnest.base.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗。PopUp 风格为底部弹出的操作菜单：可选的标题和说明，下面是按钮列表，
 * 取消类按钮单独放在最下方；点击按钮先关闭弹窗再执行回调。addContentView 给的视图放在说明和按钮之间。
 * 不设风格时把 setView 给的视图居中显示（如开屏广告图）。
 * 用法：new NSPopWindow.Builder(activity).setStyle(PopWindowStyle.PopUp).addItemAction(...).create().show()。
 */
public class NSPopWindow extends Dialog {

    public enum PopWindowStyle {
        /** 底部弹出的操作菜单 */
        PopUp
    }

    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_WARNING = Color.parseColor("#F5475C");
    private static final int COLOR_CANCEL = Color.parseColor("#3C8AF4");
    private static final int COLOR_HINT = Color.parseColor("#999999");
    private static final int COLOR_DIVIDER = Color.parseColor("#E5E5E5");

    private final PopWindowStyle mStyle;
    private final CharSequence mTitle;
    private final CharSequence mMessage;
    private final List<NSPopItemAction> mActions;
    private final View mContentView;

    private NSPopWindow(Builder builder) {
        super(builder.mActivity);
        mStyle = builder.mStyle;
        mTitle = builder.mTitle;
        mMessage = builder.mMessage;
        mActions = builder.mActions;
        mContentView = builder.mView;
        setCancelable(builder.mCancelable);
        setCanceledOnTouchOutside(builder.mCancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (mStyle == PopWindowStyle.PopUp) {
            setContentView(createActionSheet());
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
            }
        } else {
            setContentView(mContentView != null ? mContentView : createActionSheet());
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
            }
        }
    }

    private View createActionSheet() {
        int margin = dp(8);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(margin, margin, margin, margin);

        LinearLayout main = createCard();
        LinearLayout cancel = createCard();
        if (!TextUtils.isEmpty(mTitle)) {
            main.addView(createText(mTitle, 14, COLOR_HINT, dp(12), null));
        }
        if (!TextUtils.isEmpty(mMessage)) {
            main.addView(createText(mMessage, 13, COLOR_HINT, dp(8), null));
        }
        if (mContentView != null) {
            main.addView(mContentView);
        }
        for (final NSPopItemAction action : mActions) {
            LinearLayout target = action.getStyle() == NSPopItemAction.PopItemStyle.Cancel ? cancel : main;
            int color = COLOR_NORMAL;
            if (action.getStyle() == NSPopItemAction.PopItemStyle.Warning) {
                color = COLOR_WARNING;
            } else if (action.getStyle() == NSPopItemAction.PopItemStyle.Cancel) {
                color = COLOR_CANCEL;
            }
            if (target.getChildCount() > 0) {
                target.addView(createDivider());
            }
            target.addView(createText(action.getText(), 17, color, dp(14), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (action.getListener() != null) {
                        action.getListener().onClick();
                    }
                }
            }));
        }
        if (main.getChildCount() > 0) {
            root.addView(main);
        }
        if (cancel.getChildCount() > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (main.getChildCount() > 0) {
                params.topMargin = margin;
            }
            root.addView(cancel, params);
        }
        return root;
    }

    private LinearLayout createCard() {
        LinearLayout card = new LinearLayout(getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(10));
        card.setBackground(background);
        return card;
    }

    private TextView createText(CharSequence text, int sizeSp, int color, int verticalPadding, View.OnClickListener listener) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(dp(16), verticalPadding, dp(16), verticalPadding);
        if (listener != null) {
            textView.setOnClickListener(listener);
        }
        return textView;
    }

    private View createDivider() {
        View divider = new View(getContext());
        divider.setBackgroundColor(COLOR_DIVIDER);
        divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return divider;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    public static class Builder {

        private final Activity mActivity;
        private PopWindowStyle mStyle;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private View mView;
        private boolean mCancelable = true;
        private final List<NSPopItemAction> mActions = new ArrayList<>();

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setStyle(PopWindowStyle style) {
            mStyle = style;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder addContentView(View view) {
            return setView(view);
        }

        /**
         * false 时返回键和点击窗外都不关闭弹窗，只能由按钮或代码关闭。
         */
        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder addItemAction(NSPopItemAction action) {
            mActions.add(action);
            return this;
        }

        public NSPopWindow create() {
            return new NSPopWindow(this);
        }
    }
}
