/*
 * Draws a progress ring in onDraw as two arcs: a full faint circle, then the coloured sweep for
 * the current progress. setProgress clamps the value and triggers a redraw.
 */
package com.elrevex.live.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top as the progress goes from 0 to 100.
 */
public class CircularProgressBar extends View {

    private static final int MAX = 100;
    private int mProgress = 0;
    private Paint mBackgroundPaint;
    private Paint mProgressPaint;
    private RectF mRect = new RectF();

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 3 dp stroke, shared by both paints.
        float strokeWidth = 3 * context.getResources().getDisplayMetrics().density;
        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackgroundPaint.setStyle(Paint.Style.STROKE);
        mBackgroundPaint.setStrokeWidth(strokeWidth);
        mBackgroundPaint.setColor(0x66FFFFFF);
        // Copying the background paint keeps anti-aliasing, stroke style and width identical, so
        // only the colour differs.
        mProgressPaint = new Paint(mBackgroundPaint);
        mProgressPaint.setColor(Color.parseColor("#FF4E7F"));
    }

    /**
     * @param progress 0 to 100; values outside are clamped
     */
    public void setProgress(int progress) {
        // For example, 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval's edge, so insetting by half its width keeps the ring
        // inside the padded bounds.
        float inset = mBackgroundPaint.getStrokeWidth() / 2;
        mRect.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(mRect, 0, 360, false, mBackgroundPaint);
        // Canvas angles start at 3 o'clock and grow clockwise, so -90 starts at the top; a
        // progress of 25 sweeps 90 degrees and ends at 3 o'clock.
        canvas.drawArc(mRect, -90, 360f * mProgress / MAX, false, mProgressPaint);
    }
}
