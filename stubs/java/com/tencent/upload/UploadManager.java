/*
 * Stand-in for the Tencent cloud upload SDK's UploadManager (com.tencent.upload): there is no
 * cloud, so a folder stands for it, <java.io.tmpdir>/qcloud: upload copies the file to
 * qcloud/<bucket><destFilePath> and reports progress, then the copy's file:// URL, or the
 * failure (no such file), to the task's listener. The copy is done inside upload, so there is
 * nothing left to pause or cancel afterwards.
 */
package com.tencent.upload;

import android.content.Context;

import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.data.FileInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UploadManager {
    // Error code for a file that can't be read or written
    private static final int ERROR_FILE = -1;

    public UploadManager(Context context, String appId, Const.FileType fileType, String persistenceId) {
    }

    public boolean upload(ITask task) {
        IUploadTaskListener listener = task.getListener();
        File src = new File(task.getSrcFilePath());
        if (!src.isFile()) {
            listener.onUploadStateChange(ITask.TaskState.FAILED);
            listener.onUploadFailed(ERROR_FILE, "no such file: " + src.getPath());
            return false;
        }
        File dest = new File(new File(System.getProperty("java.io.tmpdir"), "qcloud"),
                task.getBucket() + task.getDestFilePath());
        listener.onUploadStateChange(ITask.TaskState.UPLOADING);
        dest.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            long total = src.length();
            long sent = 0;
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                sent += n;
                listener.onUploadProgress(total, sent);
            }
        } catch (IOException e) {
            listener.onUploadStateChange(ITask.TaskState.FAILED);
            listener.onUploadFailed(ERROR_FILE, e.getMessage());
            return false;
        }
        listener.onUploadStateChange(ITask.TaskState.SUCCEED);
        listener.onUploadSucceed(new FileInfo("file://" + dest.getAbsolutePath()));
        return true;
    }

    public boolean pause(int taskId) {
        return false;
    }

    public boolean cancel(int taskId) {
        return false;
    }
}
