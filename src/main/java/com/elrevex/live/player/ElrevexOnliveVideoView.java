/*
 * Live-stream player view that configures itself in every constructor with the same timeout,
 * decoder and cache options as ElrevexDemandVideoView, except that it sets live-streaming to 1. It
 * registers a completion listener that only writes to the log, and it adds no controls, progress
 * loop or error listener.
 */
package com.elrevex.live.player;

import android.content.Context;
import android.util.AttributeSet;

import com.common.http.basecore.utils.LogInfo;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * Bare player view that applies the same AVOptions as ElrevexDemandVideoView, with no controls
 * around it.
 */
public class ElrevexOnliveVideoView extends PLVideoTextureView {
    /**
     * Field initializers run after super() returns and before setConfiger, so
     * mOnCompletionListener is non-null when setConfiger registers it.
     */
    public ElrevexOnliveVideoView(Context context) {
        super(context);
        setConfiger();
    }

    public ElrevexOnliveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setConfiger();
    }

    public ElrevexOnliveVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setConfiger();
    }


    /**
     * 配置
     */
    private void setConfiger(){
        setDisplayAspectRatio(2);
        AVOptions options = new AVOptions();
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("get-av-frame-timeout", 10 * 1000);
        // This is the one option that differs from the on-demand view, which sets it to 0.
        options.setInteger("live-streaming", 1);
        options.setInteger("mediacodec", 0);

        options.setInteger("start-on-prepared", 1);
        options.setInteger("cache-buffer-duration", 2000);
        options.setInteger("max-cache-buffer-duration", 2000 * 2);
        setAVOptions(options);
        setOnCompletionListener(mOnCompletionListener);
    }

    //播放完成时记录日志
    private PLMediaPlayer.OnCompletionListener mOnCompletionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            showToastTips("Play Completed !");
        }
    };

    /**
     * Despite its name, it shows no toast and only logs the text.
     */
    private void showToastTips(String tips) {
        LogInfo.log("devtag","videoView --  tips  = "+tips);
    }
}
