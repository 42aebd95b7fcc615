/*
 * Stand-in for the Qiniu PLDroidCameraStreaming SDK's MicrophoneStreamingSetting
 * (com.qiniu.pili.droid.streaming): the audio setting, kept as given; there is no microphone.
 */
package com.qiniu.pili.droid.streaming;

public class MicrophoneStreamingSetting {

    private boolean mBluetoothSCOEnabled;

    public void setBluetoothSCOEnabled(boolean enabled) {
        mBluetoothSCOEnabled = enabled;
    }
}
