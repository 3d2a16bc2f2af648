package com.obvivex.appnest.base.view.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image view of the photo preview.
 */
public class NSPhotoView extends ImageView {

    public NSPhotoView(Context context) {
        super(context);
    }

    public NSPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NSPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
