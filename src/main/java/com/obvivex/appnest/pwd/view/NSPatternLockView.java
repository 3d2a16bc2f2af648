package com.obvivex.appnest.pwd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obvivex.appnest.pwd.common.NSPatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3 x 3 gesture-pattern grid: the user joins dots with one stroke; listeners get the drawn dots.
 * A pattern can also be shown (setPattern) as correct, auto-drawn or wrong.
 */
public class NSPatternLockView extends View {

    public static final int CORRECT = 0;
    public static final int AUTO_DRAW = 1;
    public static final int WRONG = 2;

    private static final int DOT_COUNT = 3;

    private final List<NSPatternLockViewListener> mListeners = new ArrayList<>();
    private final List<Dot> mPattern = new ArrayList<>();
    private final boolean[][] mSelected = new boolean[DOT_COUNT][DOT_COUNT];
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    private boolean mInputEnabled = true;
    private boolean mDrawing;
    private int mMode = CORRECT;
    private float mTouchX;
    private float mTouchY;

    public NSPatternLockView(Context context) {
        this(context, null);
    }

    public NSPatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public int getDotCount() {
        return DOT_COUNT;
    }

    public void setInputEnabled(boolean inputEnabled) {
        mInputEnabled = inputEnabled;
    }

    public void addPatternLockListener(NSPatternLockViewListener listener) {
        mListeners.add(listener);
    }

    public List<Dot> getPattern() {
        return new ArrayList<>(mPattern);
    }

    /**
     * Shows the given pattern in a mode: 0 correct, 1 auto draw, 2 wrong.
     */
    public void setPattern(int mode, List<Dot> pattern) {
        List<Dot> copy = new ArrayList<>(pattern);
        resetPattern();
        for (Dot dot : copy) {
            mPattern.add(dot);
            mSelected[dot.getRow()][dot.getColumn()] = true;
        }
        mMode = mode;
        invalidate();
    }

    public void clearPattern() {
        resetPattern();
        invalidate();
        for (NSPatternLockViewListener listener : mListeners) {
            listener.onCleared();
        }
    }

    private void resetPattern() {
        mPattern.clear();
        for (int i = 0; i < DOT_COUNT; i++) {
            for (int j = 0; j < DOT_COUNT; j++) {
                mSelected[i][j] = false;
            }
        }
        mMode = CORRECT;
        mDrawing = false;
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) DOT_COUNT;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) DOT_COUNT;
    }

    private float centerX(int column) {
        return getPaddingLeft() + column * cellWidth() + cellWidth() / 2;
    }

    private float centerY(int row) {
        return getPaddingTop() + row * cellHeight() + cellHeight() / 2;
    }

    private float dotRadius() {
        return Math.min(cellWidth(), cellHeight()) / 8;
    }

    private int stateColor() {
        if (mMode == WRONG) {
            return Color.RED;
        }
        return Color.parseColor("#3F8CFF");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            size = getMeasuredWidth();
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = dotRadius();
        if (!mPattern.isEmpty()) {
            mPath.reset();
            for (int i = 0; i < mPattern.size(); i++) {
                Dot dot = mPattern.get(i);
                float x = centerX(dot.getColumn());
                float y = centerY(dot.getRow());
                if (i == 0) {
                    mPath.moveTo(x, y);
                } else {
                    mPath.lineTo(x, y);
                }
            }
            if (mDrawing) {
                mPath.lineTo(mTouchX, mTouchY);
            }
            mPathPaint.setColor(stateColor());
            mPathPaint.setStrokeWidth(radius / 2);
            canvas.drawPath(mPath, mPathPaint);
        }
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                boolean selected = mSelected[row][column];
                mDotPaint.setColor(selected ? stateColor() : Color.GRAY);
                canvas.drawCircle(centerX(column), centerY(row), selected ? radius * 1.5f : radius, mDotPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mInputEnabled || !isEnabled()) {
            return false;
        }
        mTouchX = event.getX();
        mTouchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                resetPattern();
                mDrawing = true;
                for (NSPatternLockViewListener listener : mListeners) {
                    listener.onStarted();
                }
                hitDot(mTouchX, mTouchY);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                hitDot(mTouchX, mTouchY);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                mDrawing = false;
                invalidate();
                if (!mPattern.isEmpty()) {
                    List<Dot> pattern = getPattern();
                    for (NSPatternLockViewListener listener : mListeners) {
                        listener.onComplete(pattern);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                return true;
            default:
                return false;
        }
    }

    private void hitDot(float x, float y) {
        float hitRadius = Math.min(cellWidth(), cellHeight()) * 0.35f;
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                if (mSelected[row][column]) {
                    continue;
                }
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                if (dx * dx + dy * dy <= hitRadius * hitRadius) {
                    mSelected[row][column] = true;
                    mPattern.add(Dot.of(row, column));
                    List<Dot> progress = getPattern();
                    for (NSPatternLockViewListener listener : mListeners) {
                        listener.onProgress(progress);
                    }
                    return;
                }
            }
        }
    }

    /**
     * One dot of the grid, by row and column.
     */
    public static class Dot {
        private final int mRow;
        private final int mColumn;

        private Dot(int row, int column) {
            mRow = row;
            mColumn = column;
        }

        public static Dot of(int row, int column) {
            return new Dot(row, column);
        }

        public int getRow() {
            return mRow;
        }

        public int getColumn() {
            return mColumn;
        }

        public int getId() {
            return mRow * DOT_COUNT + mColumn;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Dot && ((Dot) o).mRow == mRow && ((Dot) o).mColumn == mColumn;
        }

        @Override
        public int hashCode() {
            return getId();
        }
    }
}
