package com.common.filedownloader.util;

import android.os.Environment;

import java.io.File;

/**
 * Ids and save paths of downloads.
 */
public class FileDownloadUtils {

    /**
     * The same url and path always give the same id.
     */
    public static int generateId(String url, String path) {
        // The id may be negative, as hashCode can be.
        return (url + "@" + path).hashCode();
    }

    /**
     * External storage + dir + "/" + the url's hash + ".mp4", e.g. /sdcard/lajinlive/ElrevexVideo/123.mp4.
     */
    public static String getMP4SaveFileExternalStorageDirectoryPath(String dir, String url) {
        // dir is appended as is, so it needs its own leading '/'. A negative hash gives a name
        // like -123.mp4.
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + dir);
        return new File(folder, String.valueOf(url.hashCode()) + ".mp4").getAbsolutePath();
    }
}
