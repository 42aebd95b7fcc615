/*
 * Passes every touch to a GestureDetector and always consumes it, so this layer keeps receiving
 * the gesture up to the finger's lift. A scroll becomes a seek only when the listener reports full
 * screen and an initialised player and the drag is more sideways than vertical. From then on each
 * scroll recomputes the target from the total distance since the finger went down, with the
 * progress timer stopped, and onTouchEvent commits the seek on lift or cancel and restarts the
 * timer.
 */
package com.elrevex.live.ui.smallvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * Touch layer over the small video player. A tap reports onClick. In full screen, once the
 * video is prepared, a sideways drag seeks: the whole width stands for the whole video; the
 * progress follows the finger and the player seeks when the finger lifts.
 */
public class SmallVideoGestureLayout extends FrameLayout {

    /**
     * Implemented by the player layout: its player, seek bars, progress timer and state.
     */
    public interface GestrueListener {
        void onClick();

        PLVideoTextureView getPlayer();

        /**
         * Takes milliseconds; the seek code passes seconds times 1000.
         */
        void setProgress(int position);

        /**
         * Its progress and max are read as seconds when a drag starts and on every move.
         */
        SeekBar getSeekBar();

        SeekBar getSeekBarBottom();

        /**
         * Stopped for the length of a drag and started again after the seek, around the
         * setProgress calls.
         */
        void cancelProgressTimer();

        void startProgressTimer();

        boolean isFullScream();

        boolean isInit();
    }

    private GestrueListener mGestrueListener;
    private GestureDetector mGestureDetector;
    /**
     * Set once a drag is judged sideways, cleared on lift or cancel.
     */
    private boolean isSeeking = false;
    // seek bar position (seconds) when the drag began, and where it points now
    private int mStartSeconds;
    private int mSeekSeconds;

    public SmallVideoGestureLayout(Context context) {
        super(context);
        init(context);
    }

    public SmallVideoGestureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SmallVideoGestureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true here is needed for the detector to go on reporting scrolls and
                // taps for this gesture.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mGestrueListener != null) {
                    mGestrueListener.onClick();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Without a listener, a width or a prepared full-screen player there is nothing to
                // seek, so the scroll is not handled.
                if (mGestrueListener == null || e1 == null || getWidth() == 0
                        || !mGestrueListener.isFullScream() || !mGestrueListener.isInit()) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                if (!isSeeking) {
                    // Checked on every scroll until a seek starts, so a drag that begins
                    // vertically can still turn into a seek.
                    if (Math.abs(dx) <= Math.abs(e2.getY() - e1.getY())) {
                        return false;
                    }
                    isSeeking = true;
                    mGestrueListener.cancelProgressTimer();
                    mStartSeconds = mGestrueListener.getSeekBar().getProgress();
                }
                int max = mGestrueListener.getSeekBar().getMax();
                // Uses total distance from the down event. Example: width 1080, max 300 s, start
                // 100 s, dx 540 gives 100 + 150 = 250 s; dx -720 gives -100, clamped to 0.
                mSeekSeconds = Math.max(0, Math.min(max, mStartSeconds + (int) (dx / getWidth() * max)));
                mGestrueListener.setProgress(mSeekSeconds * 1000);
                return true;
            }
        });
    }

    public void setGestrueListener(GestrueListener listener) {
        mGestrueListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // isSeeking is only set after a non-null listener was seen, and mSeekSeconds holds the
        // last target computed while dragging.
        if (isSeeking && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            isSeeking = false;
            mGestrueListener.getPlayer().seekTo(mSeekSeconds * 1000);
            mGestrueListener.startProgressTimer();
        }
        // Always consumed, so touches on the player never reach views behind it.
        return true;
    }
}
