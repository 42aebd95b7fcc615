package com.common.filedownloader;

/**
 * Hears one download's progress, on the main thread: pending, started, connected, progress...,
 * then completed, paused or error. Sizes are in bytes; total is -1 when the server gives none.
 */
public abstract class FileDownloadListener {

    /**
     * pending, progress, completed, paused and error must be overridden; started and connected
     * default to doing nothing.
     */
    protected abstract void pending(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected void started(BaseDownloadTask task) {
    }

    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
    }

    protected abstract void progress(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void completed(BaseDownloadTask task);

    protected abstract void paused(BaseDownloadTask task, int soFarBytes, int totalBytes);

    /**
     * One of the three ending callbacks; e carries the cause.
     */
    protected abstract void error(BaseDownloadTask task, Throwable e);
}
