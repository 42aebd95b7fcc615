package com.common.core.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reports the soft keyboard showing or hiding, from the window's visible frame.
 */
public class SoftKeyboardUtil {

    public interface OnSoftKeyboardChangeListener {
        /**
         * @param softKeybardHeight the part of the window hidden below the visible frame
         * @param visible           whether the keyboard is shown
         */
        void onSoftKeyBoardChange(int softKeybardHeight, boolean visible);
    }

    public static void observeSoftKeyboard(Activity activity, final OnSoftKeyboardChangeListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // It starts at -1 so the first layout pass always reports.
            int mPreviousHeight = -1;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int rootHeight = decorView.getRootView().getHeight();
                // This can include system bars even with no keyboard, which is why the quarter
                // threshold is used. For example, root 1920 and bottom 1200 give 720 > 480, so
                // visible.
                int hiddenHeight = rootHeight - rect.bottom;
                // Global layout fires on every layout pass, so the listener only hears changes.
                if (hiddenHeight != mPreviousHeight) {
                    // More than a quarter of the window hidden: the keyboard is up
                    boolean visible = hiddenHeight > rootHeight / 4;
                    listener.onSoftKeyBoardChange(hiddenHeight, visible);
                    mPreviousHeight = hiddenHeight;
                }
            }
        });
    }
}
