package com.elrevex.live.ui.smallvideo.download;

/**
 * @Description 拉近直播小视频下载
 */
public class SmallVideoDownLoadTask {
}
