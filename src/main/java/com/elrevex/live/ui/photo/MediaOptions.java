/*
 * Options are built only through Builder or read from a parcel, since the constructor taking a
 * Builder is private. Builder starts with video off, multiple videos off and no duration limit;
 * each setter returns the builder for chaining, and build copies the three values into a new
 * instance.
 */
package com.elrevex.live.ui.photo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a media picker may choose, passed to it as the "data" extra. The maximum video duration
 * is compared with the file size in bytes (VideoPickerActivity); Integer.MAX_VALUE means no limit.
 */
public class MediaOptions implements Parcelable {

    private boolean canSelectVideo;
    private boolean canSelectMultiVideo;
    private int maxVideoDuration;

    private MediaOptions(Builder builder) {
        this.canSelectVideo = builder.canSelectVideo;
        this.canSelectMultiVideo = builder.canSelectMultiVideo;
        this.maxVideoDuration = builder.maxVideoDuration;
    }

    protected MediaOptions(Parcel in) {
        // Booleans travel as single bytes, 1 for true and 0 for false, read back in the same order
        // writeToParcel writes them.
        canSelectVideo = in.readByte() != 0;
        canSelectMultiVideo = in.readByte() != 0;
        maxVideoDuration = in.readInt();
    }

    public int getMaxVideoDuration() {
        return maxVideoDuration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (canSelectVideo ? 1 : 0));
        dest.writeByte((byte) (canSelectMultiVideo ? 1 : 0));
        dest.writeInt(maxVideoDuration);
    }

    public static final Creator<MediaOptions> CREATOR = new Creator<MediaOptions>() {
        @Override
        public MediaOptions createFromParcel(Parcel in) {
            return new MediaOptions(in);
        }

        @Override
        public MediaOptions[] newArray(int size) {
            return new MediaOptions[size];
        }
    };

    public static class Builder {
        private boolean canSelectVideo;
        private boolean canSelectMultiVideo;
        /**
         * Integer.MAX_VALUE stays unless setMaxVideoDuration is called.
         */
        private int maxVideoDuration = Integer.MAX_VALUE;

        public Builder selectVideo() {
            // Only switches video on; a builder that never calls this leaves video off.
            canSelectVideo = true;
            return this;
        }

        public Builder canSelectMultiVideo(boolean multi) {
            canSelectMultiVideo = multi;
            return this;
        }

        public Builder setMaxVideoDuration(int max) {
            maxVideoDuration = max;
            return this;
        }

        public MediaOptions build() {
            return new MediaOptions(this);
        }
    }
}
