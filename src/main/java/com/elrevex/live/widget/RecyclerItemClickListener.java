package com.elrevex.live.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item touch listener that reports a tap or a long press on a row of a RecyclerView, with the
 * row's adapter position (headers and footers of a wrapping adapter included).
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    /**
     * onItemClick must be written; onItemLongClick does nothing unless overridden.
     */
    public static abstract class OnItemClickListener {
        /**
         * position comes from getChildAdapterPosition and can be NO_POSITION while the adapter is
         * being updated.
         */
        public abstract void onItemClick(View view, int position);

        public void onItemLongClick(View view, int position) {
        }
    }

    private OnItemClickListener mListener;
    private GestureDetector mGestureDetector;
    // the list whose rows are being touched, for the long press
    private RecyclerView mRecyclerView;

    public RecyclerItemClickListener(RecyclerView recyclerView, OnItemClickListener listener) {
        this(recyclerView.getContext(), listener);
        // Set again on every intercepted event, so long press also works after the Context
        // constructor.
        mRecyclerView = recyclerView;
    }

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector report the lift that ends a tap. A long press
                // does not end in a tap.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Only null before this listener has seen any event.
                if (mRecyclerView == null) {
                    return;
                }
                View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && mListener != null) {
                    mListener.onItemLongClick(child, mRecyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        // Kept for onLongPress, which fires later from the detector's timer and gets no list of
        // its own.
        mRecyclerView = view;
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // With no row under the finger, nothing is reported.
        if (child != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            mListener.onItemClick(child, view.getChildAdapterPosition(child));
        }
        // the row's own views still get the touch
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
