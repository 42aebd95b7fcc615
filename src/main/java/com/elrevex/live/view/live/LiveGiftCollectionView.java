package com.elrevex.live.view.live;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.elrevex.live.bean.LiveAnimGiftBean;

/**
 * Two LiveGiftView lanes, one above the other, so two gift combos can show at once.
 */
public class LiveGiftCollectionView extends LinearLayout {

    private LiveGiftView[] mGiftViews;

    public LiveGiftCollectionView(Context context) {
        super(context);
        initView(context);
    }

    public LiveGiftCollectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveGiftCollectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        // Always two lanes; their order decides ties, lane 0 first.
        mGiftViews = new LiveGiftView[]{new LiveGiftView(context), new LiveGiftView(context)};
        for (LiveGiftView giftView : mGiftViews) {
            addView(giftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * A gift goes to the lane already showing its combo, else to a free lane, else it waits in
     * the lane that already queues it (or the first lane).
     */
    public void startGiftsAnim(LiveAnimGiftBean liveAnimGiftBean) {
        String hashId = liveAnimGiftBean.getGiftHashId();
        for (LiveGiftView giftView : mGiftViews) {
            // Checked before free lanes so one combo never splits across both lanes.
            if (giftView.isContainsGifts(hashId)) {
                giftView.startGiftsAnim(liveAnimGiftBean);
                return;
            }
        }
        for (LiveGiftView giftView : mGiftViews) {
            if (!giftView.isAnimateShow()) {
                giftView.startGiftsAnim(liveAnimGiftBean);
                return;
            }
        }
        // Both lanes busy: the gift goes where its hash id is already waiting, keeping its hits
        // together.
        for (LiveGiftView giftView : mGiftViews) {
            if (giftView.hasGiftHashId(hashId)) {
                giftView.startGiftsAnim(liveAnimGiftBean);
                return;
            }
        }
        // No lane knows this combo, so lane 0 takes it.
        mGiftViews[0].startGiftsAnim(liveAnimGiftBean);
    }
}
