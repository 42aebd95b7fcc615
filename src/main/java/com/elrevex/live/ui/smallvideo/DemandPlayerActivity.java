/*
 * Sets up a full-screen, screen-on player in initView and feeds it in initData, which relies on
 * the mask layout found in initView, so initView must run first. The mask layout is told the path
 * and whether it names a local file. If the video is not local and the phone is on mobile data or
 * has no network, the player is reset and held paused behind the matching tip; otherwise the video
 * URL is set and playback may go on. The activity's resume, pause and destroy are passed on to the
 * mask layout so the player follows the screen's life.
 */
package com.elrevex.live.ui.smallvideo;

import android.view.View;
import android.view.WindowManager;

import com.common.core.utils.NetworkUtils;
import com.common.core.utils.ToastUtils;
import com.elrevex.live.R;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.ui.smallvideo.download.SmallVideoDownloadController;
import com.elrevex.live.ui.smallvideo.view.NetTipsLayout;
import com.elrevex.live.ui.smallvideo.view.SmallVideoPlayerMaskLayout;

import java.io.File;

/**
 * Plays a post's small video full screen. "videoPath" is the video's URL, or the local file when
 * it was downloaded. The full screen button (and a tap on the video) leaves the player; the
 * download button saves the video as the post screen does.
 */
public class DemandPlayerActivity extends BaseActivity {

    /**
     * Every player call in this screen goes through this layout: the player view, its buttons and
     * the network tips.
     */
    private SmallVideoPlayerMaskLayout smallVideoPlayerMaskLayout;
    /**
     * Created on the first download tap and reused, so later taps go to the same controller.
     */
    private SmallVideoDownloadController controller;
    private String videoPath;
    /**
     * True when videoPath names an existing file, as a downloaded video does; a URL names no such
     * file.
     */
    private boolean isHasLocalVideo;

    @Override
    protected void initView() {
        // Full screen hides the status bar; keep-screen-on stops the display from sleeping during
        // playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.small_video_demand_player_activity);
        smallVideoPlayerMaskLayout = (SmallVideoPlayerMaskLayout) findViewById(R.id.svpml_demand_player);
        smallVideoPlayerMaskLayout.setFullScreem(true);
        // Leaving full screen here means closing the activity and returning to the screen that
        // opened it.
        smallVideoPlayerMaskLayout.getSmallVideoPlayerLayout().getIvFullScreem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        smallVideoPlayerMaskLayout.getSmallVideoPlayerLayout().getIvSmallPlayDownLoad().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A local video is already saved, so the tap only repeats the success message and
                // starts no download.
                if (isHasLocalVideo) {
                    ToastUtils.showToast(R.string.player_tips_download_success);
                    return;
                }
                if (controller == null) {
                    controller = new SmallVideoDownloadController(DemandPlayerActivity.this, videoPath);
                }
                // The controller tells why a video cannot be downloaded
                if (controller.judgeLoadVideo()) {
                    controller.downLoadVideo();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The extra must be present: a null path makes new File throw a NullPointerException
        // below.
        videoPath = (String) getIntent().getSerializableExtra("videoPath");
        isHasLocalVideo = new File(videoPath).exists();
        smallVideoPlayerMaskLayout.setVideoPath(videoPath);
        smallVideoPlayerMaskLayout.setHasLocalVideo(isHasLocalVideo);
        // As on the post screen: on mobile data or with no network the player waits behind a tip
        if (!isHasLocalVideo && (NetworkUtils.getNetType() == NetworkUtils.NET_2G || NetworkUtils.getNetType() == NetworkUtils.NET_3G || NetworkUtils.getNetType() == NetworkUtils.NET_4G)) {
            // Reset plus forced pause keep the player stopped; the tip type picks the message the
            // tips layout shows.
            smallVideoPlayerMaskLayout.resetPlayer();
            smallVideoPlayerMaskLayout.getSmallVideoPlayerLayout().setForcePause(true);
            smallVideoPlayerMaskLayout.getNetTipsLayout().setTipsTypes(NetTipsLayout.NetTipsType.MOBILE_NET);
        } else if (!isHasLocalVideo && !NetworkUtils.isNetworkAvailable()) {
            smallVideoPlayerMaskLayout.resetPlayer();
            smallVideoPlayerMaskLayout.getSmallVideoPlayerLayout().setForcePause(true);
            smallVideoPlayerMaskLayout.getNetTipsLayout().setTipsTypes(NetTipsLayout.NetTipsType.NOT_NET);
        } else {
            // A local file, or a network that is neither mobile nor absent, lifts the pause and
            // hands the URL to the video view.
            smallVideoPlayerMaskLayout.getSmallVideoPlayerLayout().setForcePause(false);
            smallVideoPlayerMaskLayout.setVideoViewUrl();
            smallVideoPlayerMaskLayout.getNetTipsLayout().setTipsTypes(NetTipsLayout.NetTipsType.NORMAL);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback restarts when the screen comes back, and the mask learns the activity is in
        // front.
        smallVideoPlayerMaskLayout.start();
        smallVideoPlayerMaskLayout.setActivityOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume: playback stops and the mask learns the activity is in the background.
        smallVideoPlayerMaskLayout.pause();
        smallVideoPlayerMaskLayout.setActivityOnPaused();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Player resources are released when the screen goes away.
        smallVideoPlayerMaskLayout.releasePlayerMask();
    }
}
