package com.common.filedownloader;

/**
 * Hears the download service connect and disconnect. Downloads run in this process, so
 * FileDownloader has no service connection to report.
 */
public abstract class FileDownloadConnectListener {

    /**
     * Both callbacks are abstract, so every subclass must implement each one.
     */
    public abstract void connected();

    public abstract void disconnected();
}
