package com.elrevex.live.ui.photo;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Media store queries of the pickers: the columns read and the uri of a row.
 */
public class MediaUtils {

    public static final String[] PROJECT_VIDEO = {MediaStore.Video.Media._ID};

    public static Uri getPhotoUri(Cursor cursor) {
        return getMediaUri(cursor, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    public static Uri getVideoUri(Cursor cursor) {
        return getMediaUri(cursor, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * The row's _ID appended to the collection uri.
     */
    private static Uri getMediaUri(Cursor cursor, Uri uri) {
        // The cursor must be on a row and include the _ID column, as PROJECT_VIDEO does.
        String id = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
        return Uri.withAppendedPath(uri, id);
    }
}
