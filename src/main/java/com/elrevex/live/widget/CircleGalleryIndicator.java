package com.elrevex.live.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

/**
 * A row of dots under an LGGallery, one per real item; the dot of the selected item is filled
 * white, the others are grey. The gallery's position is taken modulo the item count, as the
 * gallery loops.
 */
public class CircleGalleryIndicator extends View {

    private int mTotal = 0;
    private int mCurrent = 0;
    private float mRadius;
    private float mGap;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleGalleryIndicator(Context context) {
        this(context, null);
    }

    public CircleGalleryIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mGap = 8 * density;
    }

    /**
     * Follows the gallery's selection; this takes the gallery's OnItemSelectedListener.
     */
    @SuppressWarnings("deprecation")
    public void setViewFlow(LGGallery gallery) {
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The looping gallery's position folds onto a dot: total 4, position 10 gives dot
                // 2. With no items this stays 0 and never divides by zero.
                mCurrent = mTotal > 0 ? position % mTotal : 0;
                invalidate();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * 设置总数 (the number of real items).
     */
    public void setTotle(int total) {
        mTotal = total;
        // Keeps the filled dot in range when the count shrinks: current 3, total 2 goes back to 0.
        if (mCurrent >= total) {
            mCurrent = 0;
        }
        // The width depends on the count, so measure again.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example at density 2 (radius 6, gap 16) with 3 dots: 3 * 12 + 2 * 16 = 68 px plus
        // padding. With no dots the gap term is 0, not negative.
        int width = (int) (mTotal * 2 * mRadius + Math.max(0, mTotal - 1) * mGap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowWidth = mTotal * 2 * mRadius + Math.max(0, mTotal - 1) * mGap;
        // The row is centred in the whole width; x is the centre of the first dot.
        float x = (getWidth() - rowWidth) / 2 + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mTotal; i++) {
            mPaint.setColor(i == mCurrent ? 0xFFFFFFFF : 0x80CCCCCC);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mGap;
        }
    }
}
