/*
 * One flag gates both touch entry points, so turning it off stops paging by drag while calls to
 * setCurrentItem still move the pager.
 */
package com.elrevex.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose paging by swipe can be switched off; setCurrentItem still works.
 */
public class CustomViewPager extends ViewPager {

    private boolean isCanScroll = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    /**
     * Same as setCanScroll (the name NewSquareFragment uses).
     */
    public void setScanScroll(boolean isCanScroll) {
        setCanScroll(isCanScroll);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When off, never intercepting lets child views keep their touches and keeps the pager
        // from starting a drag.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When off, events go unconsumed and pass back to the parent.
        return isCanScroll && super.onTouchEvent(ev);
    }
}
