/*
 * Zoom is tracked in mScale and mMatrix. The scale detector multiplies mScale by each pinch
 * factor, clamps it to 1..MAX_SCALE, and post-scales the matrix about the pinch focus by the
 * clamped ratio. onTouchEvent feeds every event to the detector and moves the matrix for
 * one-finger drags while zoomed. mBaseMatrix, copied at the first pinch, is where a full zoom-out
 * returns.
 */
package com.common.core.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that can be zoomed with two fingers (1x to 3x of the shown size) and dragged while
 * zoomed. It keeps its own scale type until the first pinch.
 */
public class TouchImageView extends ImageView {
    private static final float MAX_SCALE = 3f;

    private ScaleGestureDetector mScaleDetector;
    /**
     * Stays null until the first pinch; while it is null the view's own scale type lays out the
     * image.
     */
    private Matrix mBaseMatrix;
    private Matrix mMatrix = new Matrix();
    private float mScale = 1f;
    private float mLastX;
    private float mLastY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (mBaseMatrix == null) {
                    // First pinch: go on from the matrix the scale type gave
                    mBaseMatrix = new Matrix(getImageMatrix());
                    mMatrix.set(mBaseMatrix);
                    setScaleType(ScaleType.MATRIX);
                }
                float factor = detector.getScaleFactor();
                float newScale = Math.max(1f, Math.min(MAX_SCALE, mScale * factor));
                // Only the part of the factor that fits the range is applied. For example, with
                // mScale 2.5 and a factor of 1.4 the product 3.5 clamps to 3, so the matrix is
                // scaled by 1.2.
                factor = newScale / mScale;
                mScale = newScale;
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Drags and focus points add translation that a plain rescale would not undo, so
                // reaching 1x resets the matrix to the base layout.
                if (mScale == 1f) {
                    mMatrix.set(mBaseMatrix);
                }
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The image is moved only when zoomed in, when no pinch is in progress and when
                // one finger is down, so pinches do not also pan.
                if (mScale > 1f && !mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    setImageMatrix(mMatrix);
                }
                // The last point is updated even when nothing moved, so the next delta starts from
                // the finger's current position.
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the screen goes on dragging from where it is
                int index = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(index);
                mLastY = event.getY(index);
                break;
        }
        // Returning true for every event keeps the whole gesture, including later MOVE and pointer
        // events, coming to this view.
        return true;
    }
}
