/*
 * Loads every picture in the media store through a CursorLoader, newest first, and groups them
 * into folders by parent directory, with an all-pictures folder put in front. The grid shows one
 * folder at a time; tapping the title opens PhotoALbumActivity with the folder list, and the index
 * it returns picks the folder shown. Taps edit mSelected, which the grid reads for its check marks
 * and the OK text for its count, and finishWithResult returns that same list.
 */
package com.elrevex.live.ui.photo;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.R;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.widget.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures from the device (PhotoPickerIntent): all pictures first, or one folder chosen
 * through the title. "select_count_mode" 0 returns the tapped picture at once; 1 lets up to
 * "max_select_count" be checked (starting with "default_result") and returns them on OK. The
 * result is "select_result", a list of file paths.
 */
public class PhotoPickerActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>,
        AdapterView.OnItemClickListener {

    /**
     * Request code for the folder list; onActivityResult acts only on a result with this code.
     */
    private static final int REQUEST_ALBUM = 1;
    /**
     * Value of "select_count_mode" meaning multi mode; any other value, such as 0, means a single
     * pick.
     */
    private static final int MODE_MULTI = 1;

    private TitleBar mTitleBar;
    private TextView mTvOk;
    private GridView mGridView;
    private ImageGridAdapter mAdapter;
    /**
     * Built by onLoadFinished; the index PhotoALbumActivity returns is read against this list, so
     * its order must match the list that was sent.
     */
    private ArrayList<Folder> mFolders = new ArrayList<>();
    /**
     * Checked paths in tap order, shared by the grid's check marks, the OK text and the result.
     */
    private ArrayList<String> mSelected = new ArrayList<>();
    private boolean isMulti;
    private int mMaxCount;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_photo_picker);
        mTitleBar = (TitleBar) findViewById(R.id.titlebar_photo_picker);
        mTitleBar.setOnClickListener(this);
        mTvOk = (TextView) findViewById(R.id.view_titlebar_photo_picker_ok);
        mGridView = (GridView) findViewById(R.id.grid_photo_picker);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing extra counts as multi mode, since the default is MODE_MULTI itself.
        isMulti = intent.getIntExtra("select_count_mode", MODE_MULTI) == MODE_MULTI;
        mMaxCount = intent.getIntExtra("max_select_count", 9);
        ArrayList<String> selected = intent.getStringArrayListExtra("default_result");
        // Preselected paths are added without a count check; a tap that would add one more is
        // refused once the count reaches mMaxCount.
        if (selected != null) {
            mSelected.addAll(selected);
        }
        mTvOk.setVisibility(isMulti ? View.VISIBLE : View.GONE);
        updateOkText();
        mTitleBar.setTitle(R.string.photo_picker_default_title);
        mAdapter = new ImageGridAdapter();
        mGridView.setAdapter(mAdapter);
        // The grid stays empty until onLoadFinished fills it.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The column order is relied on below: index 0 path, 1 display name, 2 date added, 3 id.
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media._ID};
        // No selection, so every picture row, newest added first; this makes each folder's first
        // picture its newest.
        return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    /**
     * Folder 0 holds every picture; the others one directory each, newest first.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Rebuilt from scratch on each load, so a reload does not duplicate folders.
        mFolders.clear();
        Folder all = new Folder();
        all.name = getString(R.string.photo_picker_default_title);
        all.path = "";
        all.images = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String path = cursor.getString(0);
                // Rows with no path, or whose file no longer exists, are skipped and join no
                // folder.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                Image image = new Image(path, cursor.getString(1), cursor.getLong(2), cursor.getInt(3));
                all.images.add(image);
                File dir = new File(path).getParentFile();
                Folder folder = null;
                for (Folder f : mFolders) {
                    if (dir.getAbsolutePath().equals(f.path)) {
                        folder = f;
                    }
                }
                // A directory met for the first time becomes a folder whose cover is this picture,
                // its newest. Example: rows a/1.jpg, b/2.jpg, a/3.jpg give folder a (cover 1.jpg,
                // two pictures), then folder b.
                if (folder == null) {
                    folder = new Folder();
                    folder.name = dir.getName();
                    folder.path = dir.getAbsolutePath();
                    folder.cover = image;
                    folder.images = new ArrayList<>();
                    mFolders.add(folder);
                }
                folder.images.add(image);
            } while (cursor.moveToNext());
        }
        // Folder 0 (every picture) is listed only when there is one
        if (all.images.size() > 0) {
            all.cover = all.images.get(0);
            mFolders.add(0, all);
        }
        // The grid starts on all pictures even when folder 0 was not added, so an empty store
        // shows an empty grid.
        mAdapter.setImages(all.images);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = mAdapter.getItem(position).path;
        // Single mode keeps only the tapped path and returns at once.
        if (!isMulti) {
            mSelected.clear();
            mSelected.add(path);
            finishWithResult();
            return;
        }
        // A checked picture is unchecked even at the maximum; only a new check is refused.
        // Example: with 9 of 9 checked, tapping a tenth only shows the toast.
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() >= mMaxCount) {
            showToast(getString(R.string.photo_picker_max, mMaxCount));
            return;
        } else {
            mSelected.add(path);
        }
        // Redraws the check marks, which the grid reads from mSelected.
        mAdapter.notifyDataSetChanged();
        updateOkText();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.view_titlebar_photo_picker_ok:
                finishWithResult();
                break;
            case R.id.view_titlebar_photo_picker_title:
                openAlbum(mFolders, REQUEST_ALBUM);
                break;
        }
    }

    /**
     * Shows the folders; the one chosen comes back as its index.
     */
    protected void openAlbum(ArrayList<Folder> folders, int requestCode) {
        Intent intent = new Intent(this, PhotoALbumActivity.class);
        intent.putExtra("data", folders);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK) {
            // The returned "data" extra is a folder index; if it is missing, 0 is used, which is
            // the all-pictures folder when that folder exists.
            Folder folder = mFolders.get(data.getIntExtra("data", 0));
            mTitleBar.setTitle(folder.name);
            mAdapter.setImages(folder.images);
        }
    }

    private void updateOkText() {
        mTvOk.setText(getString(R.string.photo_picker_done, mSelected.size(), mMaxCount));
    }

    private void finishWithResult() {
        Intent data = new Intent();
        // The same list the grid reads; in single mode it holds exactly one path.
        data.putStringArrayListExtra("select_result", mSelected);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Grid of the shown folder's pictures; a checked one shows its mark (multi mode only).
     */
    private class ImageGridAdapter extends BaseAdapter {

        private ArrayList<Image> mImages = new ArrayList<>();

        /**
         * Keeps a copy, so later changes to the folder's own list reach the grid only through
         * another setImages call.
         */
        void setImages(List<Image> images) {
            mImages = new ArrayList<>(images);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Image getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(PhotoPickerActivity.this).inflate(R.layout.item_photo_picker_image, parent, false);
            }
            SimpleDraweeView ivImage = (SimpleDraweeView) convertView.findViewById(R.id.iv_photo_picker_image);
            ImageView ivCheck = (ImageView) convertView.findViewById(R.id.iv_photo_picker_check);
            String path = getItem(position).path;
            ivImage.setImageURI(Uri.fromFile(new File(path)));
            // The mark stays hidden in single mode whatever mSelected holds.
            ivCheck.setVisibility(isMulti && mSelected.contains(path) ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
