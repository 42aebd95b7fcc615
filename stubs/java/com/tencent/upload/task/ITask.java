/*
 * Stand-in for the Tencent cloud upload SDK's ITask (com.tencent.upload.task): an upload of one
 * local file to a path in a bucket.
 */
package com.tencent.upload.task;

public abstract class ITask {
    public enum TaskState {
        UPLOADING, SUCCEED, FAILED
    }

    private static int sNextId = 1;

    private int mTaskId = sNextId++;
    private String mBucket;
    private String mSrcFilePath;
    private String mDestFilePath;
    private IUploadTaskListener mListener;
    private String mAuth;

    protected ITask(String bucket, String srcFilePath, String destFilePath, IUploadTaskListener listener) {
        mBucket = bucket;
        mSrcFilePath = srcFilePath;
        mDestFilePath = destFilePath;
        mListener = listener;
    }

    public int getTaskId() {
        return mTaskId;
    }

    /**
     * The signature is only kept: upload in this stub never reads it, so no request is authorized
     * with it.
     */
    public void setAuth(String auth) {
        mAuth = auth;
    }

    public String getBucket() {
        return mBucket;
    }

    public String getSrcFilePath() {
        return mSrcFilePath;
    }

    public String getDestFilePath() {
        return mDestFilePath;
    }

    public IUploadTaskListener getListener() {
        return mListener;
    }
}
