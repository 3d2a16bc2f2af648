package com.obvivex.appnest.base.popwindow;

/**
 * NSPopWindow 的一个按钮：文字、样式（普通、警示、取消）和点击回调。
 * 点击任何按钮都会先关闭弹窗，再调用回调；没有回调的按钮（如取消）只关闭弹窗。
 */
public class NSPopItemAction {

    public enum PopItemStyle {
        /** 普通按钮 */
        Normal,
        /** 警示按钮（红字，如删除） */
        Warning,
        /** 取消按钮，单独放在最下方 */
        Cancel
    }

    public interface OnClickListener {
        void onClick();
    }

    private final String mText;
    private final PopItemStyle mStyle;
    private final OnClickListener mListener;

    public NSPopItemAction(String text, PopItemStyle style) {
        this(text, style, null);
    }

    public NSPopItemAction(String text, PopItemStyle style, OnClickListener listener) {
        mText = text;
        mStyle = style;
        mListener = listener;
    }

    String getText() {
        return mText;
    }

    PopItemStyle getStyle() {
        return mStyle;
    }

    OnClickListener getListener() {
        return mListener;
    }
}
