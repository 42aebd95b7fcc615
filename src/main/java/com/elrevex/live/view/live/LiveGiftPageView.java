package com.elrevex.live.view.live;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.elrevex.live.bean.GiftBean;
import com.elrevex.live.event.GiftNotifycationEvent;
import com.elrevex.live.player.R;
import com.elrevex.live.view.live.adapter.GiftPageAdapter;
import com.elrevex.live.view.live.fragment.GiftPageFragment;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The gift panel of the live screen (view_live_gift_page), hidden until showSelf. Gift pages
 * (GiftPageAdapter) sit in a pager; the selection comes from the pages through
 * GiftNotifycationEvent. Under the pager: the diamond balance (tap: recharge) and the send
 * button. After a send the button turns into "send again" with a countdown; each tap on it
 * counts one more hit of the combo, and when the countdown runs out the send button is back.
 * A tap on the empty area above the panel closes it; a swipe to the right there closes it and
 * clears the screen.
 */
public class LiveGiftPageView extends RelativeLayout {

    public enum GiftEventClickType {
        RECHARGE, SEND, SENDAGAIN
    }

    public interface GiftClickEventListener {
        void clickType(GiftEventClickType type);
    }

    public interface GiftShowHideEventListener {
        void showGift();

        void hideGift();

        void clearScream();
    }

    // seconds the send-again button stays
    private static final int SEND_AGAIN_SECONDS = 5;

    private GiftPageAdapter mGiftPageAdapter;
    private TextView mRechargeCount;
    private View mSendButton;
    private View mSendAgainView;
    private TextView mSendAgainCount;
    private GiftClickEventListener mGiftClickEventListener;
    private GiftShowHideEventListener mGiftShowHideEventListener;

    private int mGiftId = GiftPageFragment.UNSELECT_ID;
    private int mGiftCost;
    private String mGiftName;
    private int mHitCount = 0;
    private int mSecondsLeft;
    /**
     * Bound to the thread that builds the view, so the countdown touches the views on that thread.
     */
    private Handler mHandler = new Handler();

    /**
     * One tick a second. After a tap the label shows 5, then 4, 3, 2, 1, and five seconds after
     * the last tap the send button is back.
     */
    private Runnable mCountDown = new Runnable() {
        @Override
        public void run() {
            mSecondsLeft--;
            if (mSecondsLeft > 0) {
                mSendAgainCount.setText(String.valueOf(mSecondsLeft));
                mHandler.postDelayed(this, 1000);
            } else {
                finishSendAgain();
            }
        }
    };

    public LiveGiftPageView(Context context) {
        super(context);
        initView(context);
    }

    public LiveGiftPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveGiftPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_live_gift_page, this);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_live_gift);
        // The context must be a FragmentActivity, or this cast throws; the pages are fragments of
        // its manager.
        mGiftPageAdapter = new GiftPageAdapter(((FragmentActivity) context).getSupportFragmentManager());
        viewPager.setAdapter(mGiftPageAdapter);
        mRechargeCount = (TextView) findViewById(R.id.tv_live_gift_recharge);
        mSendButton = findViewById(R.id.btn_live_gift_send);
        mSendAgainView = findViewById(R.id.rl_live_gift_send_again);
        mSendAgainCount = (TextView) findViewById(R.id.tv_live_gift_send_again_count);
        mSendAgainView.setVisibility(GONE);

        mRechargeCount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickType(GiftEventClickType.RECHARGE);
            }
        });
        mSendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing here changes for SEND; the combo view appears only when
                // initSendAgainView is called.
                clickType(GiftEventClickType.SEND);
            }
        });
        mSendAgainView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counted before the callback, so getHitCount in the listener already includes
                // this tap.
                sendAgain();
                clickType(GiftEventClickType.SENDAGAIN);
            }
        });

        final GestureDetector blankGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                hideSelf();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only a fling more to the right than up or down closes and clears; e.g. dx 80, dy
                // 30 does, dx 30, dy 80 does not. There is no minimum distance.
                if (e1 != null && e2.getX() - e1.getX() > Math.abs(e2.getY() - e1.getY())) {
                    hideSelf();
                    if (mGiftShowHideEventListener != null) {
                        mGiftShowHideEventListener.clearScream();
                    }
                }
                // Every fling on the blank area is consumed, also those that do nothing.
                return true;
            }
        });
        findViewById(R.id.v_live_gift_blank).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only touches on the blank area above the panel go to this detector.
                return blankGesture.onTouchEvent(event);
            }
        });
        // Hidden until showSelf.
        setVisibility(GONE);
    }

    private void clickType(GiftEventClickType type) {
        if (mGiftClickEventListener != null) {
            mGiftClickEventListener.clickType(type);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so the bus never holds a view that has left the window.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        // A pending tick would otherwise still run after detach.
        mHandler.removeCallbacks(mCountDown);
    }

    /**
     * The gift chosen on a page (UNSELECT_ID when it was tapped again); a new choice ends a
     * running combo.
     */
    public void onEventMainThread(GiftNotifycationEvent event) {
        // Picking the same gift again keeps the combo; any other id, UNSELECT_ID included, ends
        // it.
        if (event.getGiftId() != mGiftId) {
            finishSendAgain();
        }
        mGiftId = event.getGiftId();
        mGiftCost = event.getGiftCost();
        mGiftName = event.getGiftName();
        // The pages are told so they all mark the same gift.
        mGiftPageAdapter.setGiftId(mGiftId);
    }

    public void setGiftClickEventListener(GiftClickEventListener listener) {
        mGiftClickEventListener = listener;
    }

    public void setGiftShowHideEventListener(GiftShowHideEventListener listener) {
        mGiftShowHideEventListener = listener;
    }

    public void setDataSource(List<GiftBean> dataSource) {
        mGiftPageAdapter.setDataSource(dataSource);
        mGiftPageAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the diamond balance.
     */
    public void setRechargeCount(String count) {
        mRechargeCount.setText(count);
    }

    public void showSelf() {
        setVisibility(VISIBLE);
        if (mGiftShowHideEventListener != null) {
            mGiftShowHideEventListener.showGift();
        }
    }

    public void hideSelf() {
        // Ended before hiding, so no countdown runs while hidden and the next showSelf shows the
        // send button.
        finishSendAgain();
        setVisibility(GONE);
        if (mGiftShowHideEventListener != null) {
            mGiftShowHideEventListener.hideGift();
        }
    }

    /**
     * The selected gift's id, or -1 when none is selected.
     */
    public int getGiftId() {
        return mGiftId;
    }

    public int getGiftCost() {
        return mGiftCost;
    }

    public String getGiftName() {
        return mGiftName;
    }

    /**
     * Hits of the running combo: 1 for the first send.
     */
    public int getHitCount() {
        return mHitCount;
    }

    /**
     * Starts a combo: the send button gives way to the send-again button.
     */
    public void initSendAgainView() {
        // Zero here; the first sendAgain makes it 1.
        mHitCount = 0;
        // INVISIBLE keeps the button's space in the layout while the send-again view shows.
        mSendButton.setVisibility(INVISIBLE);
        mSendAgainView.setVisibility(VISIBLE);
    }

    /**
     * Counts one more hit and starts the countdown again.
     */
    public void sendAgain() {
        mHitCount++;
        mSecondsLeft = SEND_AGAIN_SECONDS;
        mSendAgainCount.setText(String.valueOf(mSecondsLeft));
        // Removed before posting, so quick taps never leave two ticks running, which would count
        // down twice as fast.
        mHandler.removeCallbacks(mCountDown);
        mHandler.postDelayed(mCountDown, 1000);
    }

    private void finishSendAgain() {
        mHandler.removeCallbacks(mCountDown);
        mHitCount = 0;
        mSendAgainView.setVisibility(GONE);
        mSendButton.setVisibility(VISIBLE);
    }
}
