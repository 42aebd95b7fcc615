/*
 * Streams the response body into a file on the network thread that runs parseNetworkResponse.
 * After each chunk it posts the fraction done to the main handler held by OkHttpClientManager. It
 * returns the File so that RequestCall can pass it to onResponse.
 */
package com.common.http.basecore.callback;

import com.common.http.basecore.manager.OkHttpClientManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

/**
 * Saves the response body to destFileDir/destFileName, reporting progress on the main thread,
 * and hands the file to onResponse.
 */
public abstract class FileCallBack extends Callback<File> {
    private String destFileDir;
    private String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    /**
     * Joins dir and name the same way saveFile does, so this is where the file ends up.
     */
    public String getDestFilePath() {
        return new File(destFileDir, destFileName).getAbsolutePath();
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception {
        return saveFile(response, id);
    }

    private File saveFile(Response response, final int id) throws IOException {
        InputStream is = null;
        FileOutputStream fos = null;
        // Every read posts one progress runnable, so a 1 MB body posts at least 512 of them
        // (1048576 / 2048), or more when reads return short.
        byte[] buf = new byte[2048];
        try {
            is = response.body().byteStream();
            // contentLength is -1 when the server sends no length.
            final long total = response.body().contentLength();
            long sum = 0;
            File dir = new File(destFileDir);
            // A failure here makes the FileOutputStream below throw, and the exception reaches
            // onError through RequestCall.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, destFileName);
            // An existing file with this name is truncated and written over.
            fos = new FileOutputStream(file);
            int len;
            while ((len = is.read(buf)) != -1) {
                // Example: with total 10000, reads of 2048 and then 952 give sum 3000 and progress
                // 0.3.
                sum += len;
                fos.write(buf, 0, len);
                // An unknown length (-1) reports 0 until the end.
                final float progress = total > 0 ? sum * 1.0f / total : 0f;
                // progress is a fresh final value on each pass, so every posted runnable reports
                // its own chunk's value.
                OkHttpClientManager.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        inProgress(progress, total, id);
                    }
                });
            }
            fos.flush();
            // With an unknown length, progress stayed at 0 in the loop, so a single 1.0 is posted
            // at the end. A known length reaches 1.0 in the loop once sum equals total.
            if (total <= 0) {
                OkHttpClientManager.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        inProgress(1.0f, total, id);
                    }
                });
            }
            return file;
        } finally {
            // The body, the stream and the file are closed on success and on failure alike.
            response.body().close();
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
    }
}
