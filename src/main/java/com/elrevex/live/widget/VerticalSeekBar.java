/*
 * Shows a SeekBar turned upright. The base class measures, lays out and draws it lying down, with
 * width and height swapped and the canvas rotated. Touches set progress directly from the vertical
 * position, and each setProgress runs the swapped size pass again.
 */
package com.elrevex.live.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * SeekBar standing upright: the minimum is at the bottom, the maximum at the top.
 */
public class VerticalSeekBar extends SeekBar {

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Width and height are passed swapped so the base class sizes its track for the lying-down
        // shape that onDraw rotates.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measured lying down, then turned
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Runs the size pass again with the current size, so the base class places its thumb again
        // for the new progress.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    protected void onDraw(Canvas c) {
        c.rotate(-90);
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int height = getHeight() - getPaddingTop() - getPaddingBottom();
                if (height > 0) {
                    float fromBottom = getHeight() - getPaddingBottom() - event.getY();
                    // Progress is the share of the padded height below the touch: height 500, no
                    // padding, max 100 and a touch at y 125 give 375/500, so 75.
                    setProgress((int) (getMax() * fromBottom / height));
                }
                break;
            default:
                break;
        }
        return true;
    }
}
