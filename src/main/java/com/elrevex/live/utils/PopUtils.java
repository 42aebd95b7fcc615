/*
 * Shows one popup window built from a layout, either full-screen and centred in the activity or
 * sized to its content just above an anchor view, and lets callers check or dismiss it. The first
 * showPop call inflates the layout, wires the click listener and fixes the size and outside-touch
 * setting. Later calls reuse that same window and only show it again if it is hidden.
 */
package com.elrevex.live.utils;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 这个类是弹窗工具类
 */
public class PopUtils {
    /**
     * Built on the first showPop and kept afterwards, so later arguments for layout, listener,
     * size and outside touch are ignored.
     */
    private PopupWindow pop;
    private int popupHeight;

    /**
     *
     * @param ac 界面的activity
     * @param layoutId 弹窗的布局
     * @param childViewId 弹窗的childView id
     * @param parentView 父view
     * @param outsideTouchable 是否在触摸窗口外dismiss掉pop
     * @param listener childView点击的事件
     */
    public void showPop(Activity ac, int layoutId, int childViewId, View parentView, boolean outsideTouchable,View.OnClickListener listener) {
        if (ac == null || ac.isFinishing()) {
            return;
        }
        if (pop == null) {
            View v = LayoutInflater.from(ac).inflate(layoutId, null);
            //设置点击事件
            if (listener != null) {
                View child = v.findViewById(childViewId);
                if (child != null) {
                    child.setOnClickListener(listener);
                }
            }
            // 调用measure计算v
            v.measure(0, 0);
            //获取v的高度
            popupHeight = v.getMeasuredHeight();
            // 用显式声明的方法设置长和宽来实例PopupWindow
            if (parentView == null)
                pop = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            else
                pop = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            pop.setBackgroundDrawable(new BitmapDrawable());

            pop.setOutsideTouchable(outsideTouchable);
        }
        // Skips showing a window that is already visible.
        if (!pop.isShowing()) {
            if (parentView != null) {
                //设置pop显示在父view上方
                int[] location = new int[2];
                parentView.getLocationOnScreen(location);
                // Gravity 0 places the popup's top-left at this screen point; an anchor top at
                // y=800 with popupHeight 120 gives y=680, so the popup's bottom meets the anchor.
                pop.showAtLocation(parentView, 0, location[0], location[1] - popupHeight);
            }else{
                pop.showAtLocation(ac.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }

        }
    }
    /**
     * 判断pop是否在显示
     *
     * @return true，显示
     */
    public boolean isShowing() {
        if (pop != null && pop.isShowing())
            return true;
        else
            return false;
    }

    /**
     * 用来dismiss掉pop
     */
    public void disPop() {
        // Safe to call before any showPop, since a null pop is skipped.
        if (pop != null)
            pop.dismiss();
    }
}
