/*
 * The same progress-and-count display as the heart variant, without the image. It inflates its own
 * layout, listens on the default EventBus only while attached, and updates the bar and label from
 * praise progress events.
 */
package com.elrevex.live.widget.praise;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.elrevex.live.R;
import com.elrevex.live.event.AbsEvent;
import com.elrevex.live.event.PraiseProgressEvent;
import com.elrevex.live.widget.CircularProgressBar;
import com.elrevex.live.widget.FitWidthTextView;

import de.greenrobot.event.EventBus;

public class LivePraiseView extends RelativeLayout{
    private CircularProgressBar cpb;
    private FitWidthTextView leftCount;

    public LivePraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_live_praise, this);
        cpb = (CircularProgressBar)findViewById(R.id.view_live_praise_progress_bar);
        leftCount = (FitWidthTextView)findViewById(R.id.view_live_praise_left_count);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Balanced by the unregister in onDetachedFromWindow; without it the bus would keep
        // delivering to, and holding, a removed view.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each AbsEvent. eventCode 8 is cast to
     * PraiseProgressEvent, and all other codes are ignored.
     */
    public void onEventMainThread(com.elrevex.live.event.AbsEvent event) {
        switch (event.eventCode) {
            // 点赞进度事件
            case 8 :
             {
                 PraiseProgressEvent ppEvent = (PraiseProgressEvent)event;
                 cpb.setProgress(ppEvent.progress);
                 // Non-positive counts hide the label, and positive ones show it with that number.
                 if(ppEvent.leftPraiseCount <= 0) {
                     leftCount.setVisibility(View.GONE);
                 }else {
                     leftCount.setVisibility(View.VISIBLE);
                     leftCount.setCount(ppEvent.leftPraiseCount >= 0 ? ppEvent.leftPraiseCount : 0);
                 }
                 break;
             }
            default:break;
        }
    }
}
