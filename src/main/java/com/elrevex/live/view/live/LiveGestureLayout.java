/*
 * Turns raw touches on this layout into swipe and tap callbacks. init converts the swipe threshold
 * to pixels and builds a GestureDetector whose callbacks report to the optional GestrueListener.
 * onTouchEvent feeds every event to that detector and then to the superclass, and claims the whole
 * gesture.
 */
package com.elrevex.live.view.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Touch layer over the live video: a sideways swipe reports onRight / onLeft, a tap reports
 * onClick and onFocusClickUp (with the tap's event, for the camera focus). Taps also reach an
 * OnClickListener set on this view.
 */
public class LiveGestureLayout extends RelativeLayout {

    public interface GestrueListener {
        void onRight();

        void onLeft();

        void onClick();

        void onFocusClickUp(MotionEvent event);
    }

    private GestrueListener mGestrueListener;
    private GestureDetector mGestureDetector;
    private float mMinSwipeDistance;

    public LiveGestureLayout(Context context) {
        super(context);
        init(context);
    }

    public LiveGestureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiveGestureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // 50 dp in pixels; on a screen with density 2 the threshold is 100 px.
        mMinSwipeDistance = 50 * context.getResources().getDisplayMetrics().density;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true here lets the detector follow the rest of the gesture; without it
                // no tap or fling would be reported.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mGestrueListener != null) {
                    // Every tap calls onClick first and onFocusClickUp second, with the same up
                    // event.
                    mGestrueListener.onClick();
                    mGestrueListener.onFocusClickUp(e);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // e1 can be null when the detector never saw the down event; such a fling is
                // ignored.
                if (mGestrueListener == null || e1 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // only a mostly sideways swipe counts
                if (Math.abs(dx) > mMinSwipeDistance && Math.abs(dx) > Math.abs(dy)) {
                    // With density 2, dx = 120 and dy = -40 passes (120 > 100 and 120 > 40) and
                    // reports onRight; dx = -80 is too short and reports nothing.
                    if (dx > 0) {
                        mGestrueListener.onRight();
                    } else {
                        mGestrueListener.onLeft();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public void setGestrueListener(GestrueListener listener) {
        mGestrueListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector runs before super, so an OnClickListener on this view still fires;
        // returning true keeps later events coming here even when super would decline them.
        mGestureDetector.onTouchEvent(event);
        super.onTouchEvent(event);
        return true;
    }
}
