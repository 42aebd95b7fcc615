package com.elrevex.live.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Banner gallery: moves one item at a time on a fling, and with startMove(true, delay) moves to
 * the next item by itself every delay milliseconds (paused while touched).
 */
@SuppressWarnings("deprecation")
public class LGGallery extends Gallery {

    private Handler mHandler = new Handler();
    private boolean isMove = false;
    private int mDelayMillis;
    private boolean isTouching = false;

    private Runnable mMoveRunnable = new Runnable() {
        @Override
        public void run() {
            // Skipped while touched or with fewer than two items, but the runnable is still posted
            // again below, so the loop keeps running and resumes on its own.
            if (!isTouching && getAdapter() != null && getCount() > 1) {
                // Uses Gallery's own key handling to move one item right, with its usual
                // animation. No KeyEvent object is passed.
                onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
            }
            // Posts itself again each time, so the loop only ends through removeCallbacks.
            mHandler.postDelayed(this, mDelayMillis);
        }
    };

    public LGGallery(Context context) {
        super(context);
    }

    public LGGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LGGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param isMove      true starts the automatic move, false stops it
     * @param delayMillis time between two moves
     */
    public void startMove(boolean isMove, int delayMillis) {
        this.isMove = isMove;
        mDelayMillis = delayMillis;
        // Removes any pending run first, so calling this again never starts a second loop.
        mHandler.removeCallbacks(mMoveRunnable);
        if (isMove) {
            mHandler.postDelayed(mMoveRunnable, delayMillis);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // one item per fling, in the fling's direction
        int keyCode = velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
        onKeyDown(keyCode, null);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // True from DOWN through every MOVE; only UP or CANCEL clears it.
        isTouching = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        return super.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removed the pending run, so the loop is started again here; mDelayMillis still
        // holds the last value.
        if (isMove) {
            startMove(true, mDelayMillis);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // isMove is left as it is, so attaching again resumes the loop.
        mHandler.removeCallbacks(mMoveRunnable);
    }
}
