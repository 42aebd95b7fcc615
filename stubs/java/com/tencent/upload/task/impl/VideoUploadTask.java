/* Stand-in for the Tencent cloud upload SDK's VideoUploadTask (com.tencent.upload.task.impl): a video upload. */
package com.tencent.upload.task.impl;

import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;

public class VideoUploadTask extends ITask {
    /** bizAttr and videoAttr (callers pass null) are not kept: nothing reads them. */
    public VideoUploadTask(String bucket, String srcFilePath, String destFilePath, String bizAttr,
                           Object videoAttr, IUploadTaskListener listener) {
        super(bucket, srcFilePath, destFilePath, listener);
    }
}
