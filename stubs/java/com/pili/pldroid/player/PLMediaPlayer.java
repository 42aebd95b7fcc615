/*
 * Stand-in for the Qiniu PLDroidPlayer SDK's PLMediaPlayer (com.pili.pldroid.player): the player
 * handed to the listeners, with their interfaces and the error codes. Nothing is decoded, so the
 * video size is unknown (0).
 */
package com.pili.pldroid.player;

import android.content.Context;

public class PLMediaPlayer {

    public static final int ERROR_CODE_INVALID_URI = -2;
    public static final int ERROR_CODE_404_NOT_FOUND = -875574520;
    public static final int ERROR_CODE_CONNECTION_REFUSED = -111;
    public static final int ERROR_CODE_CONNECTION_TIMEOUT = -110;
    public static final int ERROR_CODE_EMPTY_PLAYLIST = -541478725;
    public static final int ERROR_CODE_STREAM_DISCONNECTED = -11;
    public static final int ERROR_CODE_IO_ERROR = -5;
    public static final int ERROR_CODE_PREPARE_TIMEOUT = -2001;
    public static final int ERROR_CODE_READ_FRAME_TIMEOUT = -2002;

    /**
     * Context and options are ignored here; the SDK builds its player from them.
     */
    public PLMediaPlayer(Context context, AVOptions options) {
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public interface OnPreparedListener {
        void onPrepared(PLMediaPlayer player);
    }

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer player);
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer player, int errorCode);
    }

    public interface OnInfoListener {
        boolean onInfo(PLMediaPlayer player, int what, int extra);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(PLMediaPlayer player, int width, int height);
    }
}
