/*
 * Listener for a paged recommendation banner, with ViewPager-style scroll, state and selection
 * callbacks plus click and touch events that carry the view.
 */
package com.common.core.adapter;

import android.view.MotionEvent;
import android.view.View;

public interface TopRecommendCallBack {
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels);

    public void onPageScrollStateChanged(int state);

    public void onPageSelected(int position);

    public void onPageClick(View v, int pos);

    public void onTopRecommendTouch( View v, MotionEvent event);
}
