/*
 * Draws a count badge as a filled, fully rounded pill pinned to the right edge, with the text
 * centred inside it. Size comes from onMeasure, which falls back to configured defaults when the
 * parent gives no limit and caps the size by them under AT_MOST. onDraw sizes the pill from the
 * view height and the character count rather than from measured text width. setCount, setEmptyText
 * and the colour setters only change state and invalidate, so the next draw picks the change up.
 */
package com.elrevex.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.elrevex.live.R;

public class FitWidthTextView extends View {
    private int bgColor = 0xFFFF6464;
    private int textColor = 0xFFFFFFFF;
    private int textSize;
    private Paint paint;
    //文字基准线
    private float textBaselineY;
    //文字居中的x坐标
    private float textCenterX;
    private String text;
    //文字度量
    private Paint.FontMetrics fm;
    /**
     * Default width and height in pixels: used when the parent leaves a dimension unspecified, and
     * used as an upper bound under AT_MOST.
     */
    private int measureSpecWidth;
    private int measureSpecHeight;

    public FitWidthTextView(Context context) {
        super(context);
        // No text is set here, so this view stays blank until setCount is called.
        textSize = context.getResources().getDimensionPixelSize(R.dimen.message_text_two);
        measureSpecWidth = ((int) context.getResources().getDimension(R.dimen.message_radius_width));
        measureSpecHeight = ((int) context.getResources().getDimension(R.dimen.message_radius));
        init();
    }

    public FitWidthTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FitWidthTextView);
        // Attributes are read by their position in the styleable array; the fallbacks are raw
        // pixels (30 for text, 50 for each side).
        textSize = typedArray.getDimensionPixelSize(0,30);
        measureSpecWidth = ((int) typedArray.getDimension(1,50));
        measureSpecHeight = ((int) typedArray.getDimension(2,50));

        text = typedArray.getString(3);
        typedArray.recycle();
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        // Metrics are read once for this text size; nothing here changes the size later, so they
        // stay valid for every draw.
        fm = paint.getFontMetrics();
    }

    public void setCount(int count) {
        // Values of 100 or more collapse to "99+"; anything lower, negatives included, is shown as
        // its decimal string.
        if (count >= 100) {
            this.text = "99+";
        } else {
            this.text = String.valueOf(count);
        }
        invalidate();
    }

    public void setEmptyText() {
        this.text = "";
        invalidate();
    }

    public void setBgColor(int bgColor){
        this.bgColor = bgColor;
        invalidate();
    }

    public void setTextColor(int textColor){
        this.textColor = textColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // UNSPECIFIED takes the default, AT_MOST takes the smaller of limit and default, and
        // EXACTLY takes the parent's size unchanged.
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            widthSize = measureSpecWidth;
        } else {
            widthSize = MeasureSpec.getSize(widthMeasureSpec);
            if (widthMode == MeasureSpec.AT_MOST) {
                widthSize = Math.min(widthSize, measureSpecWidth);
            }
        }

        int heightSize;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            heightSize = measureSpecHeight;
        } else {
            heightSize = MeasureSpec.getSize(heightMeasureSpec);
            if (heightMode == MeasureSpec.AT_MOST) {
                heightSize = Math.min(heightSize, measureSpecHeight);
            }
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Null or empty text draws nothing, which is how setEmptyText hides the badge.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        //画背景
        paint.setColor(bgColor);
        float textWidth;
        textWidth = paint.measureText(this.text);
        // The measured width is overwritten: the pill starts one height wide and grows half a
        // height per extra character. With height 40, "99+" gives 40 + (2 * 40 / 2) = 80, and one
        // digit gives a 40 by 40 circle.
        textWidth = getHeight();
        if (text.length() > 1) {
            textWidth += (text.length() - 1) * getHeight() / 2;
        }
        // Moves the baseline so the text's ascent-to-descent span is centred on the vertical
        // middle of the view.
        textBaselineY = (getHeight() / 2 - fm.descent + (fm.descent - fm.ascent) / 2);
        textCenterX = getWidth() - textWidth + textWidth / 2;
        RectF rect = new RectF(getWidth() - textWidth, 0, getWidth(), getHeight());
        // A corner radius of half the height makes both ends of the pill semicircles.
        canvas.drawRoundRect(rect, getHeight() / 2, getHeight() / 2, paint);

        paint.setColor(textColor);
        canvas.drawText(text, textCenterX, textBaselineY, paint);
    }
}
