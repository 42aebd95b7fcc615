/*
 * An ImageView that, given a positive height-to-width ratio, turns whichever side is measured
 * exactly into an exact size for the other side before the normal ImageView measuring runs.
 */
package com.elrevex.live.widget.imageviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.elrevex.live.R;

/**
 * 限定边界的比例
 * 高宽比（height/width）， 作为其在布局里的属性，需要单独设置一个命名空间
 * eg:
 * xmlns:RatioImageView="http://schemas.android.com/apk/res-auto"
 * RatioImageView:ratio="0.75"
 */
public class RatioBoundsImageView extends ImageView {

    /**
     * Height divided by width; 0 turns the adjustment off.
     */
    private float ratio = 0f;

    public RatioBoundsImageView(Context context) {
        this(context, null);
    }

    public RatioBoundsImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioBoundsImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ar = context.obtainStyledAttributes(attrs, R.styleable.ratioImageView);
        // Index 0 is the first attribute of the ratioImageView styleable; when it is absent the
        // value is 0 and the view measures like a plain ImageView.
        ratio = ar.getFloat(0, 0f);
        ar.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Example: an exact width of 400 with ratio 0.75 gives height (int)(300 + 0.5) = 300, and
        // an exact height of 300 gives width (int)(400 + 0.5) = 400. When both sides or neither
        // are exact, the specs pass through unchanged.
        if (ratio > 0) {
            // 只有宽度定了，才能计算出高度
            if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (widthSize * ratio + 0.5f), MeasureSpec.EXACTLY);
            } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (heightSize / ratio + 0.5f), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRatio(float r) {
        // Negative values are clamped to 0, which disables the ratio.
        ratio = r < 0 ? 0 : r;
    }
}
