/* Stand-in for the Tencent cloud upload SDK's IUploadTaskListener (com.tencent.upload.task). */
package com.tencent.upload.task;

import com.tencent.upload.task.data.FileInfo;

public interface IUploadTaskListener {
    void onUploadSucceed(FileInfo fileInfo);

    void onUploadStateChange(ITask.TaskState taskState);

    void onUploadFailed(int ret, String msg);

    void onUploadProgress(long totalSize, long sendSize);
}
