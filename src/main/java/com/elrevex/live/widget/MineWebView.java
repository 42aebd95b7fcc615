package com.elrevex.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * WebView that can be told to ignore ACTION_CANCEL, so a parent that takes over a drag
 * (ParentViewOnViewPager) and forwards the moves does not end the page's gesture.
 */
public class MineWebView extends WebView {

    private boolean isIgnoreTouchCancel = false;

    public MineWebView(Context context) {
        super(context);
    }

    public MineWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MineWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stays in effect until it is called again with false.
     */
    public void ignoreTouchCancel(boolean isIgnore) {
        isIgnoreTouchCancel = isIgnore;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The CANCEL is consumed and never reaches the page, so its gesture stays open for the
        // moves that follow.
        if (isIgnoreTouchCancel && event.getAction() == MotionEvent.ACTION_CANCEL) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
