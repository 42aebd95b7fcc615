/*
 * Draws a centred horizontal row of IndicatorPoint dots, one per page, with the current page's dot
 * marked. setCount rebuilds every dot, while setCurrentIndex only toggles the existing ones. Dot
 * radius and gap come from styled attributes, with a default of 30 pixels each.
 */
package com.elrevex.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.elrevex.live.R;

public class CirclePagerIndicator extends LinearLayout{

	private int count;
	private int currentIndex;
	private int radius;
	private int gapWidth;

	public CirclePagerIndicator(Context context) {
		this(context, null);
	}

	public CirclePagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CirclePagerIndicator);
		// styleable indices: 1 = point radius, 0 = gap between points
		radius = ta.getDimensionPixelSize(1, 30);
		gapWidth = ta.getDimensionPixelOffset(0, 30);
		ta.recycle();
	}

	public void setCount(int currentIndex, int count) {
		this.currentIndex = currentIndex;
		this.count = count;
		initChildrens();
	}

	public int getCount(){
		return this.count;
	}

	private void initChildrens() {
		removeAllViews();
		for (int i = 0; i < count; i++) {
			IndicatorPoint ip = new IndicatorPoint(getContext(), radius);
			ip.setCurrent(i == currentIndex);
			// Each dot gets a square box as wide as its diameter, e.g. radius 30 gives 60×60. The
			// gap is a left margin, so it also appears before the first dot.
			LinearLayout.LayoutParams lp = new LayoutParams(radius * 2, radius * 2);
			lp.leftMargin = gapWidth;
			addView(ip, i, lp);
		}
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
		// Uses the existing child count, so before any setCount call this loop does nothing.
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			IndicatorPoint ip = (IndicatorPoint) getChildAt(i);
			ip.setCurrent(i == currentIndex);
		}
	}

}
