package com.obvivex.appnest.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.obvivex.appnest.base.util.NSImageUtil;

/**
 * Round portrait of a person: the photo when there is a url and it loads, otherwise the last two
 * characters of the name on a round background (the colour picked from the head char, or the
 * colour given to setBackgroundColor).
 */
public class NSPortraitLayout extends FrameLayout {

    private final TextView mNameText;
    private final ImageView mPortraitImage;
    private Integer mCircleColor;

    public NSPortraitLayout(Context context) {
        this(context, null);
    }

    public NSPortraitLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mNameText = new TextView(context);
        mNameText.setGravity(Gravity.CENTER);
        mNameText.setSingleLine(true);
        mNameText.setTextColor(0xFFFFFFFF);
        addView(mNameText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPortraitImage = new ImageView(context);
        mPortraitImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // INVISIBLE, not GONE: Glide needs the laid-out size to load into it.
        mPortraitImage.setVisibility(INVISIBLE);
        addView(mPortraitImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Text size in sp and colour of the name.
     */
    public void setFont(float textSize, int textColor) {
        mNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        mNameText.setTextColor(textColor);
    }

    /**
     * Colour of the round name background (instead of the one picked from the name).
     */
    @Override
    public void setBackgroundColor(int color) {
        mCircleColor = color;
    }

    /**
     * Shows a fixed picture (e.g. the file-transfer assistant) instead of a person.
     */
    public void setImageSource(int resId) {
        Glide.with(getContext()).clear(mPortraitImage);
        mPortraitImage.setImageResource(resId);
        mPortraitImage.setVisibility(VISIBLE);
        mNameText.setVisibility(GONE);
    }

    public void setData(String headChar, String name, String url) {
        String text = name;
        if (TextUtils.isEmpty(text)) {
            text = headChar;
        }
        if (text != null && text.length() > 2) {
            text = text.substring(text.length() - 2);
        }
        mNameText.setText(text == null ? "" : text);
        if (mCircleColor != null) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(mCircleColor);
            mNameText.setBackground(circle);
        } else {
            mNameText.setBackgroundResource(NSImageUtil.getNicknamePhoto(TextUtils.isEmpty(headChar) ? name : headChar));
        }
        mNameText.setVisibility(VISIBLE);
        Glide.with(getContext()).clear(mPortraitImage);
        mPortraitImage.setVisibility(INVISIBLE);
        if (!TextUtils.isEmpty(url)) {
            Glide.with(getContext()).load(url).apply(RequestOptions.circleCropTransform())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                    boolean isFirstResource) {
                            // 取不到图片时保留文字头像
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            mPortraitImage.setVisibility(VISIBLE);
                            mNameText.setVisibility(GONE);
                            return false;
                        }
                    })
                    .into(mPortraitImage);
        }
    }
}
