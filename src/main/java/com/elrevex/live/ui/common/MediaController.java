package com.elrevex.live.ui.common;

import android.content.Context;
import android.widget.FrameLayout;

import com.pili.pldroid.player.IMediaController;

/**
 * Controller handed to PLVideoTextureView.setMediaController(): it keeps the player the video
 * view gives it, for the screen's own play, seek and progress controls (getMediaPlayer()). It
 * draws no bar of its own.
 */
public class MediaController extends FrameLayout implements IMediaController {

    /**
     * Null until the video view calls setMediaPlayer, so getMediaPlayer returns null before the
     * controller is attached.
     */
    private MediaPlayerControl mPlayer;

    /**
     * useFastForward and disableProgressBar would shape a bar; this controller draws none.
     */
    public MediaController(Context context, boolean useFastForward, boolean disableProgressBar) {
        super(context);
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
    }

    public MediaPlayerControl getMediaPlayer() {
        return mPlayer;
    }
}
