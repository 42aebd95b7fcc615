/*
 * List adapter that shows whatever folder list setData last gave it, one row per folder, with the
 * cover picture, the folder name and its picture count, reusing row views through a holder kept in
 * each view's tag.
 */
package com.elrevex.live.ui.photo;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Rows of picture folders: cover, folder name and number of pictures.
 */
public class FolderAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Starts empty so getCount is 0 before setData; setData swaps in the caller's list by
     * reference instead of copying it, so later changes to that list appear on the next redraw.
     */
    private ArrayList<Folder> mFolders = new ArrayList<Folder>();

    public FolderAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setData(ArrayList<Folder> folders) {
        mFolders = folders;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mFolders.size();
    }

    @Override
    public Folder getItem(int position) {
        return mFolders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its three views are looked up once; a recycled row gets them
        // back from its tag.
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
        Folder folder = getItem(position);
        holder.name.setText(folder.name);
        // The count is the size of the folder's picture list, so a folder holding 12 pictures
        // shows "12".
        holder.count.setText(String.valueOf(folder.images.size()));
        // The cover is a local file path, turned into a file uri for the drawee view.
        holder.cover.setImageURI(Uri.fromFile(new File(folder.cover.path)));
        return convertView;
    }

    private class ViewHolder {
        SimpleDraweeView cover;
        TextView name;
        TextView count;
    }
}
