package com.elrevex.live.ui.release.image;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of the pictures picked for a new post, followed by one "add" cell while fewer than max are
 * picked. The caller's list is kept by reference; the caller notifies after changing it.
 */
public class PictureDynamicAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<String> mPaths;
    private int mMax;

    public PictureDynamicAdapter(Context context, ArrayList<String> paths, int max) {
        this.mInflater = LayoutInflater.from(context);
        this.mPaths = paths;
        this.mMax = max;
    }

    @Override
    public int getCount() {
        // One extra add cell shows only while fewer than mMax are picked. With max 9, three paths
        // give 4 cells and nine paths give 9.
        return mPaths.size() < mMax ? mPaths.size() + 1 : mPaths.size();
    }

    /**
     * The path at position, or null for the add cell.
     */
    @Override
    public Object getItem(int position) {
        // Positions past the list, which can only be the add cell, give null.
        return position < mPaths.size() ? mPaths.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleDraweeView image;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_picture_dynamic, parent, false);
            image = (SimpleDraweeView) convertView.findViewById(R.id.iv_picture_dynamic);
            // The image view is kept as the tag, so reused cells skip findViewById.
            convertView.setTag(image);
        } else {
            image = (SimpleDraweeView) convertView.getTag();
        }
        // Recycled cells may have shown the add image, so every cell sets its image on each bind.
        if (position < mPaths.size()) {
            image.setImageURI(Uri.fromFile(new File(mPaths.get(position))));
        } else {
            image.setImageURI(Uri.parse("res:///" + R.mipmap.release_star_cover_add));
        }
        return convertView;
    }
}
