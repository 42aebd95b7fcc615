/*
 * Draws a horizontal progress bar as two rounded rectangles: a background that fills the whole
 * view, then a fill that starts at the left edge and spans progress divided by max of the view's
 * width. setProgress stores the value, rebuilds the fill rectangle from the current size and
 * invalidates. onSizeChanged resizes the background and reapplies the stored progress, so a value
 * set before layout, while the width is still 0, shows once the size is known. setProgressinfo
 * turns a level record's text values into a max and a progress.
 */
package com.elrevex.live.widget.release;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.elrevex.live.R;
import com.elrevex.live.bean.common.RelLevelBean;

public class VideoProgress extends View {
	
	/**
	 * Denominator for the fill width; it defaults to 100, so progress reads as a percentage until
	 * setMax is called.
	 */
	private long mMaxValue = 100;
	
	/**
	 * These are passed to drawRoundRect as the x and y corner radii, in pixels: the Bg pair for
	 * the background and the Body pair for the fill.
	 */
	private int leftRoundBg = 10;
	private int rightRoundBg = 10;
	private int leftRoundBody = 10;
	private int rightRoundBody = 10;
	
	private int height;
	private int width;
	
	private long mProgress;
	
	private RectF mRectF = new RectF();
	private RectF mRectBg = new RectF();
	
	private Paint mPaint = new Paint();
	private Paint mPaintBg = new Paint();

	/**
	 * Sets all four radii to one value. Nothing is invalidated, so the change shows on the next
	 * draw.
	 */
	public void setAllRoundBg(int allRoundBg) {
		leftRoundBg = rightRoundBg = leftRoundBody = rightRoundBody = allRoundBg;
	}

	public VideoProgress(Context context) {
		this(context, null);
	}

	public VideoProgress(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VideoProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initialize();
	}

	private void initialize() {
		mPaint.setAntiAlias(true);
		mPaint.setColor(getResources().getColor(R.color.bg_ischeck));
		mPaint.setStyle(Paint.Style.FILL);
		
		mPaintBg.setAntiAlias(true);
		mPaintBg.setColor(getResources().getColor(R.color.progress_bg));
		mPaintBg.setStyle(Paint.Style.FILL);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int withMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		
		// An EXACTLY spec yields its size; any other mode keeps the default size measured by super.
		int realw = withMode == MeasureSpec.EXACTLY ? width : getMeasuredWidth();
		int realh = heightMode == MeasureSpec.EXACTLY ? height : getMeasuredHeight();
		
		setMeasuredDimension(realw, realh);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRoundRect(mRectBg, leftRoundBg, rightRoundBg, mPaintBg);
		canvas.drawRoundRect(mRectF, leftRoundBody, rightRoundBody, mPaint);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mRectBg.set(0, 0, w, h);
		// The fill width depends on getWidth(), so it has to be rebuilt here once the real width
		// is known.
		this.setProgress(mProgress);
	}
	
	/**
	 * Only stores the max. The fill is not recomputed until the next setProgress or size change.
	 */
	public void setMax(long maxValue) {
		this.mMaxValue = maxValue;
	}

	public void setProgress(long progress) {
		this.mProgress = progress;
		
		// Example: progress 30 of max 100 on a 200 px view gives a 60 px fill. Progress above max
		// gives a fill wider than the view.
		int realw = (int) (((float) mProgress / mMaxValue) * getWidth());
		
		mRectF.set(0, 0, realw, getHeight());
		
		invalidate();
	}
	
	public void setProgressinfo(RelLevelBean rel_level) {
		String next_level_valStr = rel_level.next_level_val;
		String level_valStr = rel_level.level_val;
		String current_valStr = rel_level.current_val;
		
		// Null or empty values count as 0. Non-numeric text still makes parseDouble throw
		// NumberFormatException.
		if (TextUtils.isEmpty(next_level_valStr)) {
			next_level_valStr = "0";
		}
		if (TextUtils.isEmpty(level_valStr)) {
			level_valStr = "0";
		}
		if (TextUtils.isEmpty(current_valStr)) {
			current_valStr = "0";
		}
		
		Double next_level_val = Double.parseDouble(next_level_valStr);
		Double level_val = Double.parseDouble(level_valStr);
		Double current_val = Double.parseDouble(current_valStr);
		
		// Values are scaled by 100 and truncated to longs. Example: level 10, next 20, current
		// 10.5 gives max 1000 and cost 50; since 50 is at most max/10 = 100, cost becomes 150, a
		// 15% fill. Current 15 gives cost 500, a 50% fill, left unchanged.
		long max = (long) ((next_level_val - level_val) * 100);
		
		// When the next and current level values are equal, max is 0, and the previous max and
		// progress are kept as they were.
		if (max != 0) {
			long cost = (long) ((current_val - level_val) * 100);
			if (cost <= max / 10) {
				cost += max / 10;
			}
			
			setMax(max);
			setProgress(cost);
		}
		
	}

}
