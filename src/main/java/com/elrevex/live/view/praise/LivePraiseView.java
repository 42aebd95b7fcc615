/*
 * Shows praise progress as a circular bar with a remaining-count label, both driven by EventBus
 * events. The view subscribes only while it is attached to a window and reacts to one event code.
 */
package com.elrevex.live.view.praise;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.elrevex.live.event.AbsEvent;
import com.elrevex.live.event.PraiseProgressEvent;
import com.elrevex.live.player.R;
import com.elrevex.live.widget.CircularProgressBar;
import com.elrevex.live.widget.FitWidthTextView;

import de.greenrobot.event.EventBus;

public class LivePraiseView extends RelativeLayout {

    private CircularProgressBar cpb;
    private FitWidthTextView leftCount;

    public LivePraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_live_praises, this);

        cpb = (CircularProgressBar) findViewById(R.id.view_live_praise_progress_bar);
        leftCount = (FitWidthTextView) findViewById(R.id.view_live_praise_left_count);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach keeps a detached view from receiving
        // or updating on events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }


    public void onEventMainThread(AbsEvent event) {

        switch (event.eventCode) {


            // Events with this code are cast to PraiseProgressEvent, so any event posted with code
            // 8 must be of that class.
            case 8:
                PraiseProgressEvent evt = (PraiseProgressEvent) event;
                cpb.setProgress(evt.progress);
                // A left count of zero or below hides the label instead of showing 0.
                if (evt.leftPraiseCount <= 0) {
                    this.leftCount.setVisibility(View.GONE);
                } else {
                    this.leftCount.setVisibility(View.VISIBLE);
                    leftCount.setCount(evt.leftPraiseCount >= 0 ? evt.leftPraiseCount : 0);
                }
                break;
            default:
        }

    }

}
