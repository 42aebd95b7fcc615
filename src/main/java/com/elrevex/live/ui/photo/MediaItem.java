/*
 * Parcelable holder of one picked media file, its type code and content uri, that can travel in an
 * intent and resolve its file path on demand.
 */
package com.elrevex.live.ui.photo;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.common.core.utils.PictureHelper;

/**
 * One picked media file: its type (1 picture, 2 video) and its content uri.
 */
public class MediaItem implements Parcelable {

    private int type;
    private Uri uriOrigin;

    public MediaItem(int type, Uri uriOrigin) {
        this.type = type;
        this.uriOrigin = uriOrigin;
    }

    /**
     * Reads in the order writeToParcel writes, the int type and then the uri; changing either side
     * alone breaks unparcelling.
     */
    protected MediaItem(Parcel in) {
        type = in.readInt();
        uriOrigin = in.readParcelable(Uri.class.getClassLoader());
    }

    /**
     * The file path behind the uri.
     */
    public String getPathOrigin(Context context) {
        // Resolution is left to PictureHelper, against the given context, and is done again on
        // each call.
        return PictureHelper.getPath(context, uriOrigin);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeParcelable(uriOrigin, flags);
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
}
