/*
 * Stand-in for the Qiniu PLDroidPlayer SDK's IMediaController (com.pili.pldroid.player): a
 * controller that PLVideoTextureView.setMediaController() hands the player to.
 */
package com.pili.pldroid.player;

public interface IMediaController {

    void setMediaPlayer(MediaPlayerControl player);

    interface MediaPlayerControl {
        void start();

        void pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long pos);

        boolean isPlaying();
    }
}
