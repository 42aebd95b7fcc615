package com.elrevex.live.ui.photo;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CursorAdapter;
import android.widget.ImageView;

import com.elrevex.live.R;

/**
 * Grid of media store rows, each shown as its thumbnail. Media type 1 is pictures, 2 videos.
 * The picker checks its MediaOptions itself when a row is tapped.
 */
public class MediaAdapter extends CursorAdapter implements AbsListView.RecyclerListener {

    private MediaImageLoader mMediaImageLoader;
    private int mMediaType;

    public MediaAdapter(Context context, Cursor c, int flags, MediaImageLoader mediaImageLoader,
                        int mediaType, MediaOptions mediaOptions) {
        super(context, c, flags);
        this.mMediaImageLoader = mediaImageLoader;
        this.mMediaType = mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mMediaType = mediaType;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_media_grid, parent, false);
        // The thumbnail view is kept as the tag, so bindView and onMovedToScrapHeap skip the
        // lookup.
        view.setTag(view.findViewById(R.id.iv_media_thumb));
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ImageView thumb = (ImageView) view.getTag();
        // Any type other than 2 is read as a picture. setMediaType only affects rows bound after
        // it.
        Uri uri = mMediaType == 2 ? MediaUtils.getVideoUri(cursor) : MediaUtils.getPhotoUri(cursor);
        mMediaImageLoader.displayImage(uri, thumb);
    }

    /**
     * Drops the thumbnail of a row scrolled out of sight.
     */
    @Override
    public void onMovedToScrapHeap(View view) {
        ImageView thumb = (ImageView) view.getTag();
        // The scrapped row then holds no picture while it waits for reuse.
        thumb.setImageDrawable(null);
    }
}
