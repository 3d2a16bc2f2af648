package com.obvivex.appnest.message.adapter;

import android.content.Context;

import com.obvivex.appnest.message.R;

/**
 * Loads the pictures of the photo picker: IV is the grid cell's image view, PV the preview's
 * photo view.
 */
public abstract class NSPhotoPickerImageLoader<IV, PV> {

    /**
     * Loads the local picture at path into the grid cell; tag is the resource id under which the
     * cell keeps its pending request, corner the radius of the cell's rounded corners (0 square).
     */
    public abstract void loadGridItemView(IV imageView, String path, int tag, int corner);

    public abstract void resumeRequests(Context context);

    public abstract void pauseRequests(Context context);

    /**
     * Placeholder shown while a cell loads or when it fails: rounded for a cell with corners.
     */
    protected int getDefaultPlaceHolder(int corner) {
        return corner > 0 ? R.drawable.ns_im_photo_placeholder_round : R.drawable.ns_im_photo_placeholder;
    }
}
