/*
 * Shows one row per LiveFolder in a list widget. setData swaps in the caller's list, and getCount
 * and getItem read it. getView inflates item_photo_folder only when there is no recycled row,
 * caches its three views in a ViewHolder kept as the row's tag, then fills in the folder name, the
 * picture count and a cover loaded from a file path on the device. The list starts empty, so no
 * rows show until setData is called.
 */
package com.elrevex.live.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.R;
import com.elrevex.live.bean.LiveFolder;

import java.io.File;
import java.util.ArrayList;

/**
 * Rows of picture folders of the live screens: cover, folder name and number of pictures.
 */
public class LiveFolderAdapter extends android.widget.BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Starts empty, so getCount returns 0 before the first setData.
     */
    private ArrayList<LiveFolder> mFolders = new ArrayList<LiveFolder>();

    public LiveFolderAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setData(ArrayList<LiveFolder> folders) {
        // The caller's list is held by reference, not copied, so later edits to it show after the
        // next notify.
        mFolders = folders;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mFolders.size();
    }

    @Override
    public LiveFolder getItem(int position) {
        return mFolders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is the id, so an id names a different folder after setData changes the
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle. The new row is tagged with its
        // holder so that reuse skips the three findViewById calls.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_photo_folder, parent, false);
            holder = new ViewHolder();
            holder.cover = (SimpleDraweeView) convertView.findViewById(R.id.iv_folder_cover);
            holder.name = (TextView) convertView.findViewById(R.id.tv_folder_name);
            holder.count = (TextView) convertView.findViewById(R.id.tv_folder_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LiveFolder folder = getItem(position);
        holder.name.setText(folder.name);
        // The count is the size of folder.images as plain digits, so a folder of 12 images shows
        // "12".
        holder.count.setText(String.valueOf(folder.images.size()));
        holder.cover.setImageURI(Uri.fromFile(new File(folder.cover.path)));
        return convertView;
    }

    /**
     * Caches one row's views and is stored as that row's tag.
     */
    private class ViewHolder {
        SimpleDraweeView cover;
        TextView name;
        TextView count;
    }
}
