/*
 * Downloads the file at a URL on a background thread into a fixed APK file in the app cache, and
 * reports to an optional listener. onPreExecute creates the folder and removes any earlier file.
 * doInBackground streams the bytes into that file and publishes the running byte count.
 * onProgressUpdate passes the count on along with the total taken from the header. Errors set
 * mFailed, so onPostExecute reports completion with the file path only when nothing failed.
 * onException is called from the background thread itself.
 */
package com.elrevex.live.download;

import android.os.AsyncTask;

import com.common.core.utils.LogTool;
import com.elrevex.live.ElrevexApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadTask extends AsyncTask<Void, Long, Void> {
	
	final static private String TAG = DownloadTask.class.getSimpleName();
	private static final String APK_FILE_NAME = "lajinlive.apk";
	/**
	 * Stays 0 when Content-Length is absent or not a number, so listeners then receive a total of
	 * zero.
	 */
	private long mCountSize;
	private String mUrl;
	private OnDownloadListener mListener;
	private File file;
	private boolean mFailed;

	public interface OnDownloadListener {
		public void onProgressChanged(long progress, long countSize);

		public void onCompleted(String resultStirng, boolean isSuccess);

		public void onException(Exception e, long progress, long countSize);
	}

	public DownloadTask(String url, OnDownloadListener listener) {
		mUrl = url;
		mListener = listener;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// the app's own cache, where no other app can replace the APK before it is installed
		File targetDirectory = new File(ElrevexApplication.get().getCacheDir(), "apk");
		if (!targetDirectory.exists()) {
			targetDirectory.mkdirs();
		}
		file = new File(targetDirectory, APK_FILE_NAME);
		if (file.exists()) {
			file.delete();
		}
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		long progress = 0;
		try {
			HttpURLConnection connect = (HttpURLConnection) new URL(mUrl).openConnection();
			connect.setConnectTimeout(10 * 1000);
			connect.setReadTimeout(30 * 1000);
			connect.setAllowUserInteraction(true);

			// A missing header also makes parseLong throw NumberFormatException, which is only
			// logged, so the download goes on with an unknown size.
			try {
				mCountSize = Long.parseLong(connect.getHeaderField("Content-Length"));
			} catch (NumberFormatException e) {
				LogTool.e(TAG, String.valueOf(e.getMessage()));
			}

			OutputStream output = new FileOutputStream(file);
			InputStream input = connect.getInputStream();
			byte[] bytes = new byte[20 * 1024];
			int read = 0;
			while ((read = input.read(bytes)) != -1) {
				output.write(bytes, 0, read);
				progress += read;
				// progress is the total number of bytes written so far; after two full 20 KB reads
				// it is 40960.
				publishProgress(progress);
			}
			output.close();
			connect.disconnect();
		} catch (MalformedURLException e) {
			mFailed = true;
			LogTool.e(TAG, String.valueOf(e.getMessage()));
			if (mListener != null) {
				mListener.onException(e, progress, mCountSize);
			}
		} catch (IOException e) {
			mFailed = true;
			LogTool.e(TAG, String.valueOf(e.getMessage()));
			if (mListener != null) {
				mListener.onException(e, progress, mCountSize);
			}
		}

		return null;
	}

	@Override
	protected void onProgressUpdate(Long... values) {
		super.onProgressUpdate(values);
		if (mListener != null) {
			mListener.onProgressChanged(values[0], mCountSize);
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// a failed download was reported by onException: no installer for its partial file
		if (mListener != null && !mFailed) {
			mListener.onCompleted(file.getAbsolutePath(), true);
		}
	}

}
