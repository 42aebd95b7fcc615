/*
 * A LinearLayout that takes over move gestures and replays them to a registered web view.
 * setWebView registers the target. On the first ACTION_MOVE, onInterceptTouchEvent claims the
 * gesture, so the remaining events reach onTouchEvent, which forwards them to the web view. The
 * end of the gesture clears the reference, so setWebView must be called again before the next
 * gesture is redirected.
 */
package com.elrevex.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.common.http.basecore.utils.LogInfo;

/**
 * 在父布局中拦截滑动事件，并且传递给 webview 处理
 */
public class ParentViewOnViewPager extends LinearLayout {
    private MineWebView mDispatchWebView;

    public ParentViewOnViewPager(Context context) {
        super(context);
    }

    public ParentViewOnViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParentViewOnViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setWebView(WebView view) {
        // The cast needs a MineWebView; any other WebView subclass throws ClassCastException here.
        mDispatchWebView = (MineWebView) view;
        LogInfo.log("king","ParentViewOnViewPager setWebView === " + mDispatchWebView);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        LogInfo.log("king","onInterceptTouchEvent mDispatchWebView != null is " + (mDispatchWebView != null));
        // Intercepting makes the framework send ACTION_CANCEL to the child that held the gesture,
        // so the web view is flagged before that cancel arrives.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (mDispatchWebView != null) {
                mDispatchWebView.ignoreTouchCancel(true);
                return true;
            }
        }
        return false;
    }

    /**
     * @param ev 事件
     * @return 是否消费事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        LogInfo.log("king","onTouchEvent mDispatchWebView != null is " + (mDispatchWebView != null));
        if (mDispatchWebView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    mDispatchWebView.onTouchEvent(ev);
                    LogInfo.log("king","onTouchEvent MotionEvent.ACTION_MOVE ");
                    break;
                // Any non-move action, such as up or cancel, clears the flag, delivers the event,
                // and drops the web view, ending the redirect.
                default:
                    mDispatchWebView.ignoreTouchCancel(false);
                    mDispatchWebView.onTouchEvent(ev);
                    mDispatchWebView = null;
                    break;
            }
            return true;
        } else {
            // With no registered web view, the layout handles touches as a normal LinearLayout.
            return super.onTouchEvent(ev);
        }
    }
}
