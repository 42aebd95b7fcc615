/*
 * Downloads an image with an HTTP GET on a background thread and delivers the resulting Bitmap to
 * a callback on the UI thread. doInBackground reads the whole response body into memory, then
 * passes the bytes with the stored width and height to BitmapUtil.cutImage. onPostExecute hands
 * that result to the callback. Only the first URL passed to execute is used.
 */
package com.elrevex.live.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.common.core.utils.BitmapUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

    /**
     * Target size given to BitmapUtil.cutImage together with the downloaded bytes.
     */
    private int width;
    private int height;


    public interface DownloadImageTaskCb {
        void downloadImageCallback(Bitmap bitmap);
    }


    /**
     * Receives the result in onPostExecute. A null bitmap reaches it when the status is not 200 or
     * an IOException is thrown.
     */
    private DownloadImageTaskCb callback;

    public DownloadImageTask(DownloadImageTaskCb callback, int width, int height) {
        this.callback = callback;
        this.width = width;
        this.height = height;
    }


    @Override
    protected Bitmap doInBackground(String... params) {
        HttpURLConnection urlConnection = null;
        String urlStr = params[0];
        Bitmap bitmap = null;
        try {
            URL url = new URL(urlStr);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            // Both timeouts are 5000 ms, so a stalled server ends in a caught IOException and a
            // null result.
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);
            urlConnection.setDoInput(true);
            urlConnection.setDoInput(true);
            urlConnection.connect();

            byte[] buffer = new byte[1024];
            // Any status other than 200 skips reading, and bitmap stays null.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream input = urlConnection.getInputStream();
                int length = 0;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                try {
                    // Copies the body in 1024-byte chunks until read returns -1, so the full image
                    // is buffered before cutImage sees it.
                    while (-1 != (length = input.read(buffer))) {
                        baos.write(buffer, 0, length);
                    }
                    bitmap = BitmapUtil.cutImage(baos.toByteArray(), width, height);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap o) {
        // Runs on the UI thread. callback is not null-checked here, so the constructor must be
        // given one.
        callback.downloadImageCallback(o);
    }
}
