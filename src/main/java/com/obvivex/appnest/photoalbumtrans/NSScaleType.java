package com.obvivex.appnest.photoalbumtrans;

import android.widget.ImageView;

/**
 * How the source thumbnails are scaled; NSImageTrans shows a thumbnail's picture the same way
 * while the full image loads.
 */
public enum NSScaleType {
    CENTER_CROP(ImageView.ScaleType.CENTER_CROP);

    private final ImageView.ScaleType scaleType;

    NSScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }
}
