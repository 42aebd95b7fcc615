/*
 * Implements FileDownloadListener's five abstract callbacks with empty bodies; started and
 * connected keep the parent's empty ones, so a subclass that overrides nothing ignores every
 * event.
 */
package com.common.filedownloader;

/**
 * Listener with every callback empty; override the ones needed.
 */
public class FileDownloadSampleListener extends FileDownloadListener {

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void completed(BaseDownloadTask task) {
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
    }
}
