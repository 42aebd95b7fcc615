/*
 * Groups the single-method callback interfaces through which a player reports events. The class
 * holds no state and only serves as a namespace. LeMediaPlayerControl has one setter for each of
 * the twelve interfaces.
 */
package com.ixdeto.sdk.player.Interface;

public class LeVideoView {
    public LeVideoView() {
    }

    public interface OnSeekCompleteListener {
        void callBack();
    }

    public interface OnVideoSizeChangedListener {
        void callBack(int[] size);
    }

    public interface OnBufferingUpdateListener {
        void callBack(int percent);
    }

    public interface OnPreparedListener {
        void callBack();
    }

    public interface OnCompletionListener {
        void callBack();
    }

    public interface OnErrorListener {
        void callBack(String message, int code);
    }

    public interface OnBufferingStartListener {
        void callBack();
    }

    public interface OnBufferingEndListener {
        void callBack();
    }

    public interface OnBlockListener {
        /**
         * Unlike the other listeners, whose single method is named callBack, this one's method is
         * named onBlock.
         */
        void onBlock();
    }

    public interface OnFirstFrameListener {
        void callBack();
    }

    public interface OnFirstPicListener {
        void callBack();
    }

    public interface OnNetworkBadListener {
        void callBack();
    }
}
