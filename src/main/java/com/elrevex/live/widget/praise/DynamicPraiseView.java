/*
 * A composite view with a circular progress bar, a remaining-count label and a heart image,
 * updated from EventBus events. It registers on attach and unregisters on detach, so events reach
 * it only while it is in a window. setImageResource lets callers swap the heart drawable.
 */
package com.elrevex.live.widget.praise;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elrevex.live.R;
import com.elrevex.live.event.AbsEvent;
import com.elrevex.live.event.PraiseProgressEvent;
import com.elrevex.live.widget.CircularProgressBar;
import com.elrevex.live.widget.FitWidthTextView;

import de.greenrobot.event.EventBus;

public class DynamicPraiseView extends RelativeLayout {
   private CircularProgressBar cpb;
   private FitWidthTextView leftCount;
   private ImageView ivPraise;

    public DynamicPraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_dynamic_praise, this);
       cpb = (CircularProgressBar)findViewById(R.id.view_dynamic_praise_progress_bar);
       leftCount = (FitWidthTextView)findViewById(R.id.view_dynamic_praise_left_count);
       ivPraise = (ImageView)findViewById(R.id.view_dynamic_praise_heart);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each AbsEvent posted. Only eventCode 8 is
     * handled, and such an event must be a PraiseProgressEvent, or the cast throws
     * ClassCastException.
     */
    public void onEventMainThread(com.elrevex.live.event.AbsEvent event) {
        switch (event.eventCode) {
            // 点赞进度事件
            case 8 :
            {
                PraiseProgressEvent ppEvent = (PraiseProgressEvent)event;
                cpb.setProgress(ppEvent.progress);
                // A count of zero or below hides the label instead of showing 0, so the else
                // branch only ever sees a positive count.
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

    public void setImageResource(int r){
        ivPraise.setImageResource(r);
    }
}
