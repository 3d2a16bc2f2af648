package com.obvivex.appnest.photoalbumtrans;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.obvivex.appnest.photoalbumtrans.listener.NSSourceImageViewGet;
import com.obvivex.appnest.sdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen image viewer: swipe through the images, tap to close, "save" hands the shown image
 * to the save listener. Built with NSImageTrans.with(context)...show().
 */
public class NSImageTrans {

    /**
     * Told when the user taps "save" on the viewer.
     */
    public interface SaveDocumentListener {
        void onSaveClicked();
    }

    private Context mContext;
    private List<String> mImageList = new ArrayList<>();
    private SaveDocumentListener mSaveDocumentListener;
    private NSSourceImageViewGet mSourceImageViewGet;
    private NSScaleType mScaleType = NSScaleType.CENTER_CROP;
    private int mNowIndex;

    private NSImageTrans(Context context) {
        mContext = context;
    }

    public static NSImageTrans with(Context context) {
        return new NSImageTrans(context);
    }

    public NSImageTrans setImageList(List<String> imageList) {
        mImageList = imageList;
        return this;
    }

    public NSImageTrans setSaveDocumentListener(SaveDocumentListener listener) {
        mSaveDocumentListener = listener;
        return this;
    }

    public NSImageTrans setSourceImageView(NSSourceImageViewGet sourceImageViewGet) {
        mSourceImageViewGet = sourceImageViewGet;
        return this;
    }

    public NSImageTrans setScaleType(NSScaleType scaleType) {
        mScaleType = scaleType;
        return this;
    }

    public NSImageTrans setNowIndex(int nowIndex) {
        mNowIndex = nowIndex;
        return this;
    }

    public Dialog show() {
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(mContext);
        root.setBackgroundColor(Color.BLACK);

        ViewPager viewPager = new ViewPager(mContext);
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                mContext.getResources().getDisplayMetrics());
        final TextView indexView = new TextView(mContext);
        indexView.setTextColor(Color.WHITE);
        indexView.setPadding(padding, padding, padding, padding);
        root.addView(indexView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        if (mSaveDocumentListener != null) {
            TextView saveView = new TextView(mContext);
            saveView.setText(R.string.ns_imagetrans_save);
            saveView.setTextColor(Color.WHITE);
            saveView.setPadding(padding, padding, padding, padding);
            saveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSaveDocumentListener.onSaveClicked();
                }
            });
            root.addView(saveView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        }

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImageList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Drawable placeholder = null;
                if (mSourceImageViewGet != null) {
                    ImageView source = mSourceImageViewGet.getImageView(position);
                    if (source != null) {
                        placeholder = source.getDrawable();
                    }
                }
                if (placeholder != null) {
                    imageView.setScaleType(mScaleType.getScaleType());
                }
                final ImageView target = imageView;
                Glide.with(mContext).load(mImageList.get(position))
                        .apply(new RequestOptions().placeholder(placeholder).fitCenter())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> t,
                                                        boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> t,
                                                           DataSource dataSource, boolean isFirstResource) {
                                // The placeholder took the thumbnail's scaling; the full image fits.
                                target.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                return false;
                            }
                        })
                        .into(target);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indexView.setText((position + 1) + "/" + mImageList.size());
            }
        });
        viewPager.setCurrentItem(mNowIndex);
        indexView.setText((mNowIndex + 1) + "/" + mImageList.size());

        dialog.setContentView(root);
        dialog.show();
        return dialog;
    }
}
