/*
 * Draws a 270-degree open arc whose start angle an endlessly repeating, one-second, linear
 * animator sweeps from 0 to 360. Each animator update stores the angle and invalidates, so onDraw
 * repaints at the new angle. onSizeChanged fits the arc's bounds inside the padding. The attach,
 * detach and visibility callbacks start or cancel the animator through updateAnimation.
 */
package com.common.core.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.common.core.R;

/**
 * Indeterminate loading spinner: an arc turning round while the view is shown. The arc width
 * comes from the borderWidth attribute (3dp by default).
 */
public class CircularProgress extends View {
    /**
     * The arc color is fixed here and is not read from an attribute.
     */
    private static final int ARC_COLOR = Color.parseColor("#f3be08");

    private Paint mPaint;
    private RectF mBounds = new RectF();
    private float mBorderWidth;
    private float mAngle;
    private ValueAnimator mAnimator;

    public CircularProgress(Context context) {
        this(context, null);
    }

    public CircularProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgress, defStyleAttr, 0);
        mBorderWidth = a.getDimension(R.styleable.CircularProgress_borderWidth, 3 * density);
        // The TypedArray must be recycled once the width is read; the stroke width is taken once
        // and kept for the view's life.
        a.recycle();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mBorderWidth);
        mPaint.setColor(ARC_COLOR);

        // 0 to 360 degrees in 1000 ms with a linear interpolator makes one even turn per second,
        // repeating without end until cancelled.
        mAnimator = ValueAnimator.ofFloat(0f, 360f);
        mAnimator.setDuration(1000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mAngle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A stroke is centred on its path, so the bounds are inset by half its width so the arc is
        // not clipped. For example, with a 3dp default at density 2 the stroke is 6px and the
        // inset is 3px.
        float half = mBorderWidth / 2f;
        mBounds.set(getPaddingLeft() + half, getPaddingTop() + half,
                w - getPaddingRight() - half, h - getPaddingBottom() - half);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // useCenter false draws only the curved stroke, not a pie wedge; the 90-degree gap is what
        // makes the turning visible.
        canvas.drawArc(mBounds, mAngle, 270f, false, mPaint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops further invalidate calls on a view that is no longer shown.
        mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // mAnimator is only null before the constructor has assigned it, so this guards visibility
        // callbacks that arrive that early.
        if (mAnimator != null) {
            updateAnimation();
        }
    }

    /**
     * Turns only while attached and shown.
     */
    private void updateAnimation() {
        if (isAttachedToWindow() && isShown()) {
            // Visibility can change many times while already shown; without this check each change
            // would restart the turn from angle 0.
            if (!mAnimator.isStarted()) {
                mAnimator.start();
            }
        } else {
            mAnimator.cancel();
        }
    }
}
