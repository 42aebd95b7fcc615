package com.elrevex.live.view.live;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * GridView that draws thin lines between its cells (the gift grid).
 */
public class LineGridView extends GridView {

    private Paint mLinePaint = new Paint();

    public LineGridView(Context context) {
        this(context, null);
    }

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setColor(0x33FFFFFF);
        mLinePaint.setStrokeWidth(1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the lines lie on top of the cells.
        super.dispatchDraw(canvas);
        int columns = getNumColumns();
        // A count of zero would make the modulo below throw, so no lines are drawn until the grid
        // has a positive column count.
        if (columns <= 0) {
            return;
        }
        // The row test uses the child index, so it holds only while the first child starts a row.
        for (int i = 0; i < getChildCount(); i++) {
            View cell = getChildAt(i);
            // right edge of every cell but the last in its row, bottom edge of every cell
            if ((i + 1) % columns != 0) {
                canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(), cell.getBottom(), mLinePaint);
            }
            canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), mLinePaint);
        }
    }
}
