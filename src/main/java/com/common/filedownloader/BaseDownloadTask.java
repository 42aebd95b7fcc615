/*
 * Status moves through the int constants. start sets PENDING, then STARTED, before enqueuing the
 * call. saveFile sets CONNECTED, then PROGRESS while copying, and ends at COMPLETED. onFailed sets
 * PAUSED or ERROR, depending on the mPaused flag that pause raises before it cancels the call.
 * Every listener call is posted through deliver. FileDownloader learns of the start at once, but
 * of the end only inside the posted runnable, so isRunning stays true until that runnable runs.
 * The listener must be set before start, because each posted runnable calls it unchecked.
 */
package com.common.filedownloader;

import com.common.filedownloader.util.FileDownloadUtils;
import com.common.http.basecore.manager.OkHttpClientManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One download of a url to a file. start() fetches it on OkHttp's threads into path + ".temp"
 * and renames that to path when done; the listener hears each step on the main thread.
 */
public class BaseDownloadTask {
    public static final int STATUS_INVALID = 0;
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_CONNECTED = 2;
    public static final int STATUS_PROGRESS = 3;
    public static final int STATUS_STARTED = 6;
    public static final int STATUS_ERROR = -1;
    public static final int STATUS_PAUSED = -2;
    public static final int STATUS_COMPLETED = -3;

    private String mUrl;
    private String mPath;
    /**
     * Default of 100 callbacks; 0 or less turns progress callbacks off.
     */
    private int mCallbackProgressTimes = 100;
    private FileDownloadListener mListener;
    /**
     * volatile because the status is written on OkHttp's threads and read by callers on other
     * threads.
     */
    private volatile int mStatus = STATUS_INVALID;
    private volatile boolean mPaused;
    private Call mCall;
    /**
     * Updated on the OkHttp thread while copying; posted runnables read it later on the main
     * thread.
     */
    private int mSoFarBytes;
    private int mTotalBytes;

    BaseDownloadTask(String url) {
        mUrl = url;
    }

    public BaseDownloadTask setPath(String path) {
        mPath = path;
        return this;
    }

    /**
     * How many progress callbacks the whole download gives at most.
     */
    public BaseDownloadTask setCallbackProgressTimes(int callbackProgressTimes) {
        mCallbackProgressTimes = callbackProgressTimes;
        return this;
    }

    public BaseDownloadTask setListener(FileDownloadListener listener) {
        mListener = listener;
        return this;
    }

    public int getId() {
        // The id comes from the url and path together, so the same pair always gives the same id,
        // and that id is what the running check in start compares.
        return FileDownloadUtils.generateId(mUrl, mPath);
    }

    public String getUrl() {
        return mUrl;
    }

    public String getTargetFilePath() {
        return mPath;
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * Starts the download unless it is already running; returns the id.
     */
    public int start() {
        // A second start of a running download starts nothing new; it only returns the existing
        // id.
        if (FileDownloader.getImpl().isRunning(getId())) {
            return getId();
        }
        // Counters and the pause flag are reset, so a start after a pause or an error downloads
        // again from byte 0; there is no resume.
        mPaused = false;
        mSoFarBytes = 0;
        mTotalBytes = 0;
        FileDownloader.getImpl().onTaskStart(this);
        mStatus = STATUS_PENDING;
        deliver(new Runnable() {
            @Override
            public void run() {
                mListener.pending(BaseDownloadTask.this, 0, 0);
            }
        });
        Request request = new Request.Builder().url(mUrl).build();
        mCall = OkHttpClientManager.getInstance().getOkHttpClient().newCall(request);
        mStatus = STATUS_STARTED;
        deliver(new Runnable() {
            @Override
            public void run() {
                mListener.started(BaseDownloadTask.this);
            }
        });
        // enqueue runs the request on OkHttp's threads. Network errors and a cancel from pause
        // both reach onFailure.
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("download failed, response's code is : " + response.code());
                    }
                    saveFile(response);
                } catch (IOException e) {
                    onFailed(e);
                } finally {
                    // The body is closed on every path, including an unsuccessful status code and
                    // a failed copy.
                    response.body().close();
                }
            }
        });
        return getId();
    }

    /**
     * Stops a running download; the listener hears paused.
     */
    public boolean pause() {
        if (mCall == null || !FileDownloader.getImpl().isRunning(getId())) {
            return false;
        }
        mPaused = true;
        // Cancelling makes the pending call or the running read fail with an IOException, which
        // reaches onFailed. mPaused is set first, so the result is reported as paused, not as an
        // error.
        mCall.cancel();
        return true;
    }

    private void saveFile(Response response) throws IOException {
        final String etag = response.header("ETag");
        // contentLength is -1 when the server gives no length; then the step below is 0 and every
        // read produces a progress callback.
        mTotalBytes = (int) response.body().contentLength();
        mStatus = STATUS_CONNECTED;
        deliver(new Runnable() {
            @Override
            public void run() {
                mListener.connected(BaseDownloadTask.this, etag, false, 0, mTotalBytes);
            }
        });

        File target = new File(mPath);
        // Bytes go to the .temp file, so the target path appears only once the whole download has
        // been written.
        File temp = new File(mPath + ".temp");
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        // bytes between two progress callbacks
        long step = (mTotalBytes > 0 && mCallbackProgressTimes > 0) ? mTotalBytes / mCallbackProgressTimes : 0;
        // step is total / times: 1,000,000 bytes with 100 times gives a callback every 10,000
        // bytes or more, since reads come in chunks of up to 8192 bytes.
        long lastCallback = 0;
        InputStream is = response.body().byteStream();
        FileOutputStream fos = new FileOutputStream(temp);
        try {
            byte[] buf = new byte[8192];
            int len;
            mStatus = STATUS_PROGRESS;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                mSoFarBytes += len;
                if (mCallbackProgressTimes > 0 && mSoFarBytes - lastCallback >= step) {
                    lastCallback = mSoFarBytes;
                    // The count is copied because mSoFarBytes keeps growing before the posted
                    // runnable runs.
                    final int soFar = mSoFarBytes;
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            mListener.progress(BaseDownloadTask.this, soFar, mTotalBytes);
                        }
                    });
                }
            }
            fos.flush();
        } finally {
            fos.close();
            is.close();
        }
        // File.renameTo does not reliably replace an existing file on every platform, so any old
        // target is deleted first.
        if (target.exists()) {
            target.delete();
        }
        if (!temp.renameTo(target)) {
            throw new IOException("can't rename " + temp + " to " + target);
        }
        mStatus = STATUS_COMPLETED;
        deliver(new Runnable() {
            @Override
            public void run() {
                // The task is ended before completed is called, so the listener already sees it as
                // not running.
                FileDownloader.getImpl().onTaskEnd(BaseDownloadTask.this);
                mListener.completed(BaseDownloadTask.this);
            }
        });
    }

    private void onFailed(final Throwable e) {
        // A cancel from pause arrives here as an IOException, so mPaused is the only thing that
        // tells a pause from a real failure.
        if (mPaused) {
            mStatus = STATUS_PAUSED;
            deliver(new Runnable() {
                @Override
                public void run() {
                    FileDownloader.getImpl().onTaskEnd(BaseDownloadTask.this);
                    mListener.paused(BaseDownloadTask.this, mSoFarBytes, mTotalBytes);
                }
            });
        } else {
            mStatus = STATUS_ERROR;
            deliver(new Runnable() {
                @Override
                public void run() {
                    FileDownloader.getImpl().onTaskEnd(BaseDownloadTask.this);
                    mListener.error(BaseDownloadTask.this, e);
                }
            });
        }
    }

    private void deliver(Runnable runnable) {
        // Posts each listener call through OkHttpClientManager to run on the main thread, so the
        // listener never runs on OkHttp's threads.
        OkHttpClientManager.getInstance().runOnMain(runnable);
    }
}
