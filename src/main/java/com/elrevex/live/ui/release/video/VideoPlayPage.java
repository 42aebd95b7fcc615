/*
 * Plays a recorded video from a file path passed in the launch intent, then returns to the caller
 * with result code 3 and a boolean "change" extra that is true only when the user taps the delete
 * button.
 */
package com.elrevex.live.ui.release.video;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.elrevex.live.R;
import com.elrevex.live.base.BaseActivity;

public class VideoPlayPage extends BaseActivity {
    private VideoView mvideoView; // 播放器

    private ImageView cancel;

    private String palyVideoPath;

    @Override
    protected void initView() {

        setContentView(R.layout.release_video_play_page);

        // The view must be found here, before initData runs, because initData sets the path on it
        // and starts playback.
        mvideoView = (VideoView) findViewById(R.id.paly_video_view);

    }

    @Override
    protected void initData() {
        setTitleText("播放页");

        setRightImg(R.mipmap.release_video_play_delete);

        // The launch intent must carry extras with a "videoPlayPath" string, because getExtras()
        // is dereferenced directly.
        palyVideoPath=getIntent().getExtras().getString("videoPlayPath");

        mvideoView.setVideoPath(palyVideoPath);// 播放录像

        mvideoView.start();// 开始播放视频

    }

    @Override
    public void onClick(View v) {
        Intent mIntent = new Intent();
        switch (v.getId()) {

            case R.id.iv_back: // 取消

                // Both buttons use result code 3, so the caller tells cancel from delete only by
                // this "change" flag.
                mIntent.putExtra("change", false);
                setResult(3, mIntent);

                finish();

                break;

            case R.id.iv_common_img_right: // 删除

                mIntent.putExtra("change", true);
                setResult(3, mIntent);
                finish();
                break;
        }

    }

}
