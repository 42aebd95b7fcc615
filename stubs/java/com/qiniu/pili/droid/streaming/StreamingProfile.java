/*
 * Stand-in for the Qiniu PLDroidCameraStreaming SDK's StreamingProfile
 * (com.qiniu.pili.droid.streaming): the push settings and the stream (the server's JSON), kept as
 * given; nothing is encoded or sent.
 */
package com.qiniu.pili.droid.streaming;

import org.json.JSONObject;

public class StreamingProfile {

    public enum EncoderRCModes {
        QUALITY_PRIORITY
    }

    private int mVideoQuality;
    private int mAudioQuality;
    private int mEncodingSizeLevel;
    private EncoderRCModes mEncoderRCMode;
    private Stream mStream;

    public StreamingProfile setVideoQuality(int quality) {
        mVideoQuality = quality;
        return this;
    }

    public StreamingProfile setAudioQuality(int quality) {
        mAudioQuality = quality;
        return this;
    }

    public StreamingProfile setEncodingSizeLevel(int level) {
        mEncodingSizeLevel = level;
        return this;
    }

    public StreamingProfile setEncoderRCMode(EncoderRCModes mode) {
        mEncoderRCMode = mode;
        return this;
    }

    public StreamingProfile setStream(Stream stream) {
        mStream = stream;
        return this;
    }

    /**
     * The stream to push to; CameraStreamingManager starts only with one set.
     */
    Stream getStream() {
        return mStream;
    }

    /**
     * The stream the server made for the show, as its JSON.
     */
    public static class Stream {

        private JSONObject mJson;

        public Stream(JSONObject json) {
            mJson = json;
        }
    }

    /**
     * The stream's figures (bitrate, fps), passed to StreamStatusCallback.
     */
    public static class StreamStatus {
    }
}
