package com.common.filedownloader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Entry point of the downloads: create tasks, pause them and ask their status. Downloads run in
 * this process (see BaseDownloadTask), so the "service" is only a flag.
 */
public class FileDownloader {
    private static final FileDownloader INSTANCE = new FileDownloader();

    /**
     * Tasks from onTaskStart until onTaskEnd, keyed by task id. A HashMap is not thread-safe, so
     * every access holds its lock.
     */
    private final Map<Integer, BaseDownloadTask> mRunningTasks = new HashMap<>();
    /**
     * Only bindService sets it, and nothing here sets it back to false.
     */
    private boolean mServiceConnected;

    public static FileDownloader getImpl() {
        return INSTANCE;
    }

    public BaseDownloadTask create(String url) {
        return new BaseDownloadTask(url);
    }

    public void pause(int id) {
        BaseDownloadTask task;
        synchronized (mRunningTasks) {
            task = mRunningTasks.get(id);
        }
        // The task is paused outside the lock, so the map is not held while the task works. An
        // unknown id is ignored.
        if (task != null) {
            task.pause();
        }
    }

    /**
     * Status of a running task with this id (BaseDownloadTask.STATUS_*); else -3 (completed)
     * when the file is at path, or 0.
     */
    public int getStatus(int id, String path) {
        synchronized (mRunningTasks) {
            BaseDownloadTask task = mRunningTasks.get(id);
            if (task != null) {
                return task.getStatus();
            }
        }
        // A running task is checked first; once it has ended, any file at path counts as
        // completed.
        if (path != null && new File(path).exists()) {
            return BaseDownloadTask.STATUS_COMPLETED;
        }
        return BaseDownloadTask.STATUS_INVALID;
    }

    public boolean isServiceConnected() {
        return mServiceConnected;
    }

    public void bindService() {
        mServiceConnected = true;
    }

    /**
     * No listener is ever registered (there is no service connection), so nothing is removed.
     */
    public boolean removeServiceConnectListener(FileDownloadConnectListener listener) {
        return false;
    }

    boolean isRunning(int id) {
        synchronized (mRunningTasks) {
            return mRunningTasks.containsKey(id);
        }
    }

    void onTaskStart(BaseDownloadTask task) {
        synchronized (mRunningTasks) {
            mRunningTasks.put(task.getId(), task);
        }
    }

    void onTaskEnd(BaseDownloadTask task) {
        synchronized (mRunningTasks) {
            mRunningTasks.remove(task.getId());
        }
    }
}
