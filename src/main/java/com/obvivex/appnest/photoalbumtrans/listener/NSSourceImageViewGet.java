package com.obvivex.appnest.photoalbumtrans.listener;

import android.widget.ImageView;

/**
 * Gives NSImageTrans the on-screen thumbnail of the image at a position; its picture is shown until
 * the full image has loaded.
 */
public interface NSSourceImageViewGet {

    ImageView getImageView(int position);
}
