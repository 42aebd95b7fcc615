/*
 * Stacks the video player under a network-tips overlay and keeps the two in step with connectivity
 * and player errors. A connectivity receiver, registered once the view is inflated from XML,
 * pauses an initialized player and shows a tip when the network drops or moves to mobile data. On
 * wifi it resumes a force-paused player unless the host has marked itself paused. Player errors
 * show an error tip, and the overlay button then reloads the stored url or resumes, depending on
 * the tip type. The host sets the url with setVideoPath before loading and calls releasePlayerMask
 * to unregister and stop playback.
 */
package com.elrevex.live.ui.smallvideo.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.common.core.utils.NetworkUtils;
import com.common.http.basecore.utils.LogInfo;
import com.elrevex.live.R;
import com.pili.pldroid.player.PLMediaPlayer;

public class SmallVideoPlayerMaskLayout extends FrameLayout {

    private SmallVideoPlayerLayout smallVideoPlayerLayout;
    private NetTipsLayout netTipsLayout;
    private NetWorkReceiver netWorkReceiver;
    private boolean isFullScreem = false;
    /**
     * 网络状态标识 0：移动网络 1：wiffi -1：无网
     */
    public final static int TYPE_NONE = -1;
    /**
     * Last network type seen by the receiver: ConnectivityManager.TYPE_WIFI, TYPE_MOBILE or
     * TYPE_NONE; it starts at 0, the value of TYPE_MOBILE, until a broadcast arrives.
     */
    private int NET_TYPE;
    /**
     * Source set by setVideoPath and loaded by setVideoViewUrl, which ignores it while null or
     * empty.
     */
    private String url;

    public SmallVideoPlayerMaskLayout(Context context) {
        super(context);
        initView();
    }

    public SmallVideoPlayerMaskLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SmallVideoPlayerMaskLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_small_player_mask, this, true);
        netTipsLayout = (NetTipsLayout) findViewById(R.id.view_net_tips);
        netTipsLayout.getButton().setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The overlay is hidden before any branch runs; a branch that cannot act
                        // shows it again through setTipsTypes.
                        netTipsLayout.setVisibility(GONE);
                        // A player that was never initialized has nothing to resume, so the tap
                        // loads the url whatever tip was shown.
                        if(!smallVideoPlayerLayout.isInit()){
                            smallVideoPlayerLayout.setForcePause(false);
                            setVideoViewUrl();
                        }else{
                            // With an initialized player, the tip type recorded by the overlay
                            // picks the action.
                            switch (netTipsLayout.getTipsTypes()){
                                case NOT_NET:
                                case PLYER_ERROR:
                                    // Reloads the url only while isNetworkAvailable() is true;
                                    // while it is false the overlay is set back to NOT_NET.
                                    if (NetworkUtils.isNetworkAvailable()){
                                        smallVideoPlayerLayout.setForcePause(false);
                                        setVideoViewUrl();
                                        resetPlayer();
                                        resetErrorView();
                                    }else{
                                        netTipsLayout.setTipsTypes(NetTipsLayout.NetTipsType.NOT_NET);
                                    }
                                    break;
                                // Mobile-data tips only paused the player, so the tap resumes it
                                // on mobile data instead of reloading.
                                case MOBILE_NET:
                                case CHANGE_MOBILE_NET:
                                    smallVideoPlayerLayout.setForcePause(false);
                                    smallVideoPlayerLayout.start();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });

        smallVideoPlayerLayout = (SmallVideoPlayerLayout) findViewById(R.id.view_small_player);
        smallVideoPlayerLayout.getmPLVideoTextureView().setOnErrorListener(mOnErrorListener);

    }
    /**
     * Set by the host's lifecycle; while true, a switch to wifi does not auto-resume playback.
     */
    private boolean isActivityOnPaused = false;
    public void setActivityOnPaused(){
        isActivityOnPaused = true;
    }
    public void setActivityOnResume(){
        isActivityOnPaused = false;
        // Resumes only when the last broadcast reported wifi and the player is marked
        // force-paused; on mobile data the tip stays until the user taps it.
        if(NET_TYPE == ConnectivityManager.TYPE_WIFI){
            if (smallVideoPlayerLayout.isForcePause()) {
                netTipsLayout.setVisibility(View.GONE);
                smallVideoPlayerLayout.setForcePause(false);
                smallVideoPlayerLayout.start();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogInfo.log("geny","-----onDetachedFromWindow-----");
    }

    public SmallVideoPlayerLayout getSmallVideoPlayerLayout() {
        return smallVideoPlayerLayout;
    }

    public NetTipsLayout getNetTipsLayout() {
        return netTipsLayout;
    }

    public void setWoolGlassBg(String picUrl) {
        smallVideoPlayerLayout.setWoolGlassBg(picUrl);
    }

    public boolean isFullScreem() {
        return isFullScreem;
    }

    public void setFullScreem(boolean fullScreem) {
        isFullScreem = fullScreem;
        smallVideoPlayerLayout.setFullScreem(fullScreem);
        smallVideoPlayerLayout.setCacheBitmap();
        // isShown is also false when an ancestor is hidden; the full-screen status is applied only
        // while the tips overlay is not showing.
        if(!netTipsLayout.isShown()){
            smallVideoPlayerLayout.setFullScreemStatus();
        }
    }

    public void setVideoPath(String url) {
        this.url = url;
    }

    /**
     * 重置播放视频
     */
    public void resetPlayer() {
        // Pauses only a view that is playing, then shows the background image over the stopped
        // frame.
        if(smallVideoPlayerLayout.getmPLVideoTextureView().isPlaying()){
            smallVideoPlayerLayout.pause();
        }
        smallVideoPlayerLayout.getIvDemandBg().setVisibility(View.VISIBLE);
    }

    public void setVideoViewUrl() {
        if(!TextUtils.isEmpty(url)){
            smallVideoPlayerLayout.setVideoViewUrl(url);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Registered only on XML inflation, so a view built from code does not listen for
        // connectivity changes.
        registerReceiver();
    }

    /**
     * 释放view
     */
    public void releasePlayerMask(){
        LogInfo.log("geny","releasePlayerMask");
        unregisterReceiver();
        smallVideoPlayerLayout.stopPlayback();
    }

    public void pause(){
        smallVideoPlayerLayout.pause();
    }

    public void start(){
        smallVideoPlayerLayout.start();
    }

    /**
     * Guards unregisterReceiver, because unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    private boolean isRegisterReceiver = false;
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        netWorkReceiver = new NetWorkReceiver();
        getContext().registerReceiver(netWorkReceiver, filter);
        isRegisterReceiver = true;
    }

    private void unregisterReceiver(){
        if(isRegisterReceiver){
            getContext().unregisterReceiver(netWorkReceiver);
            isRegisterReceiver = false;
        }
    }

    /**
     * Local playback does not need the network, so connectivity changes stop pausing it; passing
     * false does not register again.
     */
    public void setHasLocalVideo(boolean hasLocalVideo) {
        if(hasLocalVideo){
            unregisterReceiver();
        }
    }


    public class NetWorkReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {

            // getContext() here is the outer view's context, the same one that registered this
            // receiver.
            if(intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")){
                ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
                // A null active network and an unavailable one are both treated as no network.
                if (netInfo != null && netInfo.isAvailable()) {
                   if(netInfo.getType() == ConnectivityManager.TYPE_WIFI){
                       NET_TYPE = ConnectivityManager.TYPE_WIFI;
                       if (smallVideoPlayerLayout.isForcePause() && !isActivityOnPaused) {
                           netTipsLayout.setVisibility(View.GONE);
                           smallVideoPlayerLayout.setForcePause(false);
                           smallVideoPlayerLayout.start();
                       }
                   }else if(netInfo.getType() == ConnectivityManager.TYPE_MOBILE){
                       NET_TYPE = ConnectivityManager.TYPE_MOBILE;
                       // Before the player is initialized the change is only recorded in NET_TYPE
                       // and no tip is shown.
                       if(smallVideoPlayerLayout.isInit()) {
                           pause();
                           smallVideoPlayerLayout.setForcePause(true);
                           // The player's own error view is hidden so the network tip is the only
                           // message on screen.
                           smallVideoPlayerLayout.setErrorView(View.INVISIBLE);
                           netTipsLayout.setTipsTypes(NetTipsLayout.NetTipsType.CHANGE_MOBILE_NET);
                       }
                   }
                }else{
                    // Same pause-and-tip sequence as for mobile data, but with NOT_NET, whose
                    // button tries a reload once the network is back.
                    NET_TYPE = TYPE_NONE;
                    if(smallVideoPlayerLayout.isInit()) {
                        pause();
                        smallVideoPlayerLayout.setForcePause(true);
                        smallVideoPlayerLayout.setErrorView(View.INVISIBLE);
                        netTipsLayout.setTipsTypes(NetTipsLayout.NetTipsType.NOT_NET);
                    }
                }
            }
        }
    }

    private PLMediaPlayer.OnErrorListener mOnErrorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
            // Each listed error code gets its own message string and any other code gets the
            // generic one; setErrorTips marks the overlay PLYER_ERROR, so its button reloads the
            // url while the network is available.
            switch (errorCode) {
                case -2:
                    netTipsLayout.setErrorTips(getResources().getString(R.string.player_tips_invalid_url));
                    break;
                case -875574520:
                    netTipsLayout.setErrorTips(getResources().getString(R.string.player_tips_404));
                    break;
                case -111:
                    netTipsLayout.setErrorTips(getResources().getString(R.string.player_tips_connection_refused));
                    break;
                case -110:
                    netTipsLayout.setErrorTips(getResources().getString(R.string.player_tips_connection_timeout));
                    break;
                case -541478725:
                    netTipsLayout.setErrorTips(getResources().getString(R.string.player_tips_empty));
                    break;
                case -11:
                    netTipsLayout.setErrorTips(getResources().getString(R.string.player_tips_disconnected));
                    break;
                case -5:
                    netTipsLayout.setErrorTips(getResources().getString(R.string.player_tips_io_error));
                    break;
                default:
                    netTipsLayout.setErrorTips(getResources().getString(R.string.player_tips_unknow_error));
                    break;
            }
            // Return true means the error has been handled
            return true;
        }
    };

    /**
     * Delegates to the player, which owns its error view; the overlay click calls it after a
     * reload.
     */
    public void resetErrorView() {
        smallVideoPlayerLayout.resetErrorView();
    }
}
