/*
 * Animates praise hearts in a FrameLayout. addHeart adds a small HeartView at the bottom centre
 * and runs five animations on it together for three seconds: rising, drifting sideways, fading and
 * growing. When the set ends the heart removes itself, so the layout holds only hearts still in
 * flight.
 */
package com.elrevex.live.widget.heart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Random;

/**
 * Praise hearts: each addHeart floats a small heart up from the bottom centre of this layout,
 * drifting sideways and fading out, then removes it.
 */
public class HeartLayout extends FrameLayout {

    // addHeart's argument picks one of these colours (taken modulo the count)
    private static final int[] COLORS = {
            0xFFFF4E7F, 0xFFFFB300, 0xFF4FC3F7, 0xFF9CCC65, 0xFFBA68C8, 0xFFFF7043, 0xFF26A69A, 0xFFEC407A
    };
    private static final int DURATION = 3000;
    private Random mRandom = new Random();
    /**
     * 30 density-independent pixels turned into pixels; the width and height of each heart.
     */
    private int mHeartSize;

    public HeartLayout(Context context) {
        this(context, null);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHeartSize = (int) (30 * context.getResources().getDisplayMetrics().density);
        setClipChildren(false);
    }

    public void addHeart(int color) {
        // The argument is reduced to an index into COLORS: 10 with eight colours picks index 2,
        // and -3 picks index 3.
        final HeartView heart = new HeartView(getContext(), COLORS[Math.abs(color) % COLORS.length]);
        addView(heart, new LayoutParams(mHeartSize, mHeartSize, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        // Rise is the layout height less one heart, but at least one heart: height 600 and a
        // 90-pixel heart give 510.
        float rise = Math.max(getHeight() - mHeartSize, mHeartSize);
        // A random offset between minus and plus half the usable width: width 300 and a 90-pixel
        // heart give a drift from -105 up to just under 105.
        float drift = (mRandom.nextFloat() - 0.5f) * Math.max(getWidth() - mHeartSize, mHeartSize);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(heart, "translationY", 0, -rise),
                ObjectAnimator.ofFloat(heart, "translationX", 0, drift),
                ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(heart, "scaleX", 0.4f, 1f),
                ObjectAnimator.ofFloat(heart, "scaleY", 0.4f, 1f));
        set.setDuration(DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Without this, every finished heart would stay in the layout, invisible at zero
                // alpha.
                removeView(heart);
            }
        });
        set.start();
    }

    /**
     * One heart shape filled with a colour.
     */
    private static class HeartView extends View {
        private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Path mPath = new Path();

        HeartView(Context context, int color) {
            super(context);
            mPaint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            mPath.reset();
            // The outline starts at the bottom point, curves up the left side into the top notch,
            // then comes down the right side back to the start.
            mPath.moveTo(w / 2, h * 0.9f);
            mPath.cubicTo(-w * 0.25f, h * 0.45f, w * 0.2f, -h * 0.15f, w / 2, h * 0.25f);
            mPath.cubicTo(w * 0.8f, -h * 0.15f, w * 1.25f, h * 0.45f, w / 2, h * 0.9f);
            canvas.drawPath(mPath, mPaint);
        }
    }
}
