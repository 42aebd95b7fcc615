/*
 * Draws one page-indicator dot sized to twice the given radius, and recolours it when setCurrent
 * says whether it marks the current page.
 */
package com.elrevex.live.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.elrevex.live.R;

public class IndicatorPoint extends View {
    private Paint paint;
    private int radius;
    public IndicatorPoint(Context context,int radius) {
        super(context);
        this.radius = radius;
        paint = new Paint();
        paint.setStrokeWidth(3);
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.indicator_default_color));       // 设置颜色
        // The dot starts as a 3px outlined ring, but both branches of setCurrent switch it to a
        // filled circle.
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setCurrent(boolean isCurrent ){
        if(isCurrent){
            paint.setColor(getResources().getColor(R.color.indicator_select_color));
            paint.setStyle(Paint.Style.FILL);
        }else{
            paint.setColor(getResources().getColor(R.color.indicator_default_color));
            paint.setStyle(Paint.Style.FILL);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's measure specs are ignored; the view is always a square of side 2 * radius.
        setMeasuredDimension(radius * 2, radius * 2);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Shrinking the radius by 2 keeps the 3px stroke, which extends 1.5px to each side of the
        // outline, inside the square.
        canvas.drawCircle(radius, radius, radius-2, paint);
    }
}
