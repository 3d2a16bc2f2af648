package com.obvivex.appnest.base.view.bean;

import android.graphics.drawable.Drawable;

import com.obvivex.appnest.base.view.NSChoicePopupWindow;

/**
 * One row of NSChoicePopupWindow: text, text colour, row height (dp), left icon, unread dot and
 * the click listener.
 */
public class NSMenuItem {
    private String text;
    private int txtColor;
    private int height;
    private Drawable leftImgRes;
    private boolean unReadtip;
    private NSChoicePopupWindow.Builder.OnItemClickListener listener;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTxtColor() {
        return txtColor;
    }

    public void setTxtColor(int txtColor) {
        this.txtColor = txtColor;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public Drawable getLeftImgRes() {
        return leftImgRes;
    }

    public void setLeftImgRes(Drawable leftImgRes) {
        this.leftImgRes = leftImgRes;
    }

    public boolean isUnReadtip() {
        return unReadtip;
    }

    public void setUnReadtip(boolean unReadtip) {
        this.unReadtip = unReadtip;
    }

    public NSChoicePopupWindow.Builder.OnItemClickListener getListener() {
        return listener;
    }

    public void setListener(NSChoicePopupWindow.Builder.OnItemClickListener listener) {
        this.listener = listener;
    }
}
