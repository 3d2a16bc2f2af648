package com.obvivex.appnest.worktable.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download ring of an app store row: a track circle, an arc for the progress (0..100) and, in the
 * middle, a pause mark while the download runs (Starting) or a play mark while it is stopped (End).
 */
public class NSWorktableCustomCircleProgress extends View {

    public enum Status {
        Starting, End
    }

    private Status mStatus = Status.End;
    private int mProgress;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final Path mPath = new Path();

    public NSWorktableCustomCircleProgress(Context context) {
        this(context, null);
    }

    public NSWorktableCustomCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 3 * getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(stroke);
        mTrackPaint.setColor(Color.parseColor("#DDDDDD"));
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(stroke);
        mArcPaint.setColor(Color.parseColor("#2F8FEF"));
        mMarkPaint.setStyle(Paint.Style.FILL);
        mMarkPaint.setColor(Color.parseColor("#2F8FEF"));
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setStatus(Status status) {
        mStatus = status;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mArcPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f - stroke;
        if (radius <= 0) {
            return;
        }
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawCircle(cx, cy, radius, mTrackPaint);
        canvas.drawArc(mOval, -90, 360f * mProgress / 100, false, mArcPaint);

        float mark = radius / 2.5f;
        if (mStatus == Status.Starting) {
            // two bars: pause
            float bar = mark / 2.5f;
            canvas.drawRect(cx - mark / 1.5f, cy - mark, cx - mark / 1.5f + bar, cy + mark, mMarkPaint);
            canvas.drawRect(cx + mark / 1.5f - bar, cy - mark, cx + mark / 1.5f, cy + mark, mMarkPaint);
        } else {
            // triangle: resume
            mPath.reset();
            mPath.moveTo(cx - mark / 1.5f, cy - mark);
            mPath.lineTo(cx + mark, cy);
            mPath.lineTo(cx - mark / 1.5f, cy + mark);
            mPath.close();
            canvas.drawPath(mPath, mMarkPaint);
        }
    }
}
