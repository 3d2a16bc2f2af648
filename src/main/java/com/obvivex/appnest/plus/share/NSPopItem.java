package com.obvivex.appnest.plus.share;

/**
 * One entry of the one-key share picker: the share content type, the platform icon and the
 * platform label (string resource; the label tells the entries apart on click).
 */
public class NSPopItem {
    private String type;
    private int iconRes;
    private int nameRes;

    public NSPopItem(String type, int iconRes, int nameRes) {
        this.type = type;
        this.iconRes = iconRes;
        this.nameRes = nameRes;
    }

    public String getType() {
        return type;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getNameRes() {
        return nameRes;
    }
}
