package com.obvivex.appnest.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * 水印背景：把水印文字按 angle 度倾斜，错行平铺满整个区域（半透明灰字，背景透明）。
 * textSize 单位为 sp。
 */
public class NSWaterMarkDrawable extends Drawable {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String mText;
    private final int mAngle;

    public NSWaterMarkDrawable(Context context, String text, int angle, int textSize) {
        mText = text == null ? "" : text;
        mAngle = angle;
        mPaint.setColor(Color.parseColor("#26000000"));
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (mText.length() == 0) {
            return;
        }
        float textWidth = mPaint.measureText(mText);
        float stepX = textWidth + mPaint.getTextSize() * 3;
        float stepY = mPaint.getTextSize() * 5;
        // 旋转后四角会露出空白，所以绘制范围取对角线长度
        int diagonal = (int) Math.sqrt(bounds.width() * bounds.width() + bounds.height() * bounds.height());
        canvas.save();
        canvas.rotate(mAngle, bounds.centerX(), bounds.centerY());
        int row = 0;
        for (float y = bounds.centerY() - diagonal; y <= bounds.centerY() + diagonal; y += stepY) {
            // 奇数行错开半个间距
            float startX = bounds.centerX() - diagonal + (row % 2 == 0 ? 0 : stepX / 2);
            for (float x = startX; x <= bounds.centerX() + diagonal; x += stepX) {
                canvas.drawText(mText, x, y, mPaint);
            }
            row++;
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
