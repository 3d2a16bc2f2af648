/*
 * Draws a thin bar whose length is the given percentage of the view's width, in the focus colour
 * from resources; setProgress stores the value and invalidates so onDraw redraws the bar.
 */
package com.obvivex.appnest.today.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.obvivex.appnest.today.R;

public class NSWebProgressBar extends View {

    private Paint mPaint;

    private static final int HEIGHT = 5;

    private int progress = 1;

    public NSWebProgressBar(Context context) {
        this(context, null);
    }

    public NSWebProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NSWebProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private void initPaint(Context context) {
        mPaint = new Paint(Paint.DITHER_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(HEIGHT);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(context.getResources().getColor(R.color.colorItemFocus));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer math truncates before the float conversion: a 333-pixel view at 50 gives
        // 333*50/100 = 166; the value isn't clamped to 0-100.
        float width = getWidth() * progress / 100;
        canvas.drawRect(0, 0, width, HEIGHT, mPaint);
    }
}
