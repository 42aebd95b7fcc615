package com.elrevex.live.download;

import java.io.File;

import org.xutils.common.Callback;

/**
 * 下载回调函数
 */
public abstract class DownloadCallback implements Callback.CommonCallback<File> {
}
