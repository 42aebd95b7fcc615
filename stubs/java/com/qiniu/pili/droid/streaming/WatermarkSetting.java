/*
 * Stand-in for the Qiniu PLDroidCameraStreaming SDK's WatermarkSetting
 * (com.qiniu.pili.droid.streaming): the code only hands it (unset) to prepare(), so it holds
 * nothing.
 */
package com.qiniu.pili.droid.streaming;

public class WatermarkSetting {
}
