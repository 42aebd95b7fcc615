/*
 * Lets the user pick one video from the external media store and returns it to the caller.
 * onCreate starts a cursor loader with id 0 over the video table, newest first. Each cursor that
 * comes back is bound to a grid through a MediaAdapter that is created once and swapped after
 * that. Tapping a row turns its _ID into a content Uri and checks the file size against the
 * MediaOptions limit. On success it returns a MediaItem of type 2 under "data".
 */
package com.elrevex.live.ui.photo;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.common.core.utils.PictureHelper;
import com.common.http.basecore.utils.LogInfo;
import com.elrevex.live.R;
import com.elrevex.live.base.BaseActivity;

import java.io.File;

public class VideoPickerActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener {

    private MediaOptions mMediaOptions;

    private MediaAdapter mMediaAdapter;
    private GridView mGridView;

    //videoUri:获取视频uri的key. PROJECT_VIDEO:查询视频时的字段常量
    private static final String LOADER_EXTRA_URI = "loader_extra_uri";
    public static final String[] PROJECT_VIDEO = {MediaStore.Video.Media._ID};
    private static final String LOADER_EXTRA_PROJECT = "loader_extra_project";
    private MediaImageLoader mMediaImageLoader;

    //根据游标生成视频Uri
    public static Uri getVideoUri(Cursor cursor) {
        return getMediaUri(cursor, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_picker);
        // These options are read before the loader starts, and checkValidVideo later takes the
        // size limit from them.
        mMediaOptions = getIntent().getParcelableExtra("data");
        mGridView = (GridView) findViewById(R.id.grid);

        mMediaImageLoader = new MediaImageLoader(this);
        // initLoader, unlike restartLoader, reuses an existing loader with id 0, so a recreated
        // activity gets the cached cursor instead of querying again.
        requestMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaUtils.PROJECT_VIDEO, false);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    public static Uri getMediaUri(Cursor cursor, Uri uri) {
        // getColumnIndex returns -1 when _ID is missing from the projection, so the cursor must
        // include _ID and sit on a row. An id of 42 yields the base Uri followed by /42.
        String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
        return Uri.withAppendedPath(uri, id);
    }

    private void requestMedia(Uri uri, String[] projects, boolean restart) {
        Bundle bundle = new Bundle();
        bundle.putStringArray(LOADER_EXTRA_PROJECT, projects);
        bundle.putString(LOADER_EXTRA_URI, uri.toString());
        if (restart) {
            getSupportLoaderManager().restartLoader(0, bundle, this);
        } else {
            //加载异步器
            getSupportLoaderManager().initLoader(0, bundle, this);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        Uri uri = Uri.parse(bundle.getString(LOADER_EXTRA_URI));
        String[] projects = bundle.getStringArray(LOADER_EXTRA_PROJECT);
        // DATE_ADDED DESC lists the most recently added videos first.
        String order = MediaStore.Video.Media.DATE_ADDED + " DESC";
        CursorLoader cursorLoader = new CursorLoader(this, uri, projects, null, null, order);
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        //处理数据
        bindData(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Dropping the cursor here keeps the adapter from reading one the loader is about to
        // close.
        if (mMediaAdapter != null) {
            //游标设为null
            mMediaAdapter.swapCursor(null);
        }
    }

    private void bindData(Cursor cursor) {
        //没有刷新到数据
        if (cursor == null || cursor.getCount() <= 0) {
            // A null or empty result returns early, leaving any existing adapter and its previous
            // cursor in place.
            return;
        }

        //初始化mMediaAdapter, 媒体类型2为视频
        if (mMediaAdapter == null) {
            mMediaAdapter = new MediaAdapter(this, cursor, 0, mMediaImageLoader, 2, mMediaOptions);
        } else {
            mMediaAdapter.setMediaType(2);
            mMediaAdapter.swapCursor(cursor);
        }

        //指定Adapter,绑定数据
        if (mGridView.getAdapter() == null) {
            mGridView.setAdapter(mMediaAdapter);
            // The adapter also receives view-recycling callbacks from the grid. Both it and the
            // callbacks are attached only on the first non-empty load.
            mGridView.setRecyclerListener(mMediaAdapter);
        }

        //通知dataSet改变
        mMediaAdapter.notifyDataSetChanged();
    }

    /**
     * 点击选择视频并返回结果
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object object = parent.getAdapter().getItem(position);
        // Items that are not Cursors are ignored without feedback.
        if (object instanceof Cursor) {
            Cursor cursor = (Cursor) object;
            Uri uri = MediaUtils.getVideoUri(cursor);
            int result = checkValidVideo(uri);
            if (result > 0) {
                MediaItem mediaItem = new MediaItem(2, uri);
                Intent data = new Intent();
                data.putExtra("data", mediaItem);
                setResult(RESULT_OK, data);
                finish();
            } else {
                // Only 0, a file over the limit, shows a message. For -1 and -2 nothing is shown
                // and the picker stays open.
                switch (result) {
                    case 0:
                        showToast(R.string.video_max_duration);
                        break;

                    case -1:
                        break;

                    case -2:
                        break;
                }
            }
        }


    }

    /**
     * -2 Uri为空
     * 0 大KB
     * 1 成功
     */
    private int checkValidVideo(Uri videoUri) {

        if (videoUri == null) {
            return -2;
        }

        // The Uri is resolved to a file path so that its length in bytes can be read.
        String filePath = PictureHelper.getPath(this,videoUri);
        File selectFile = new File(filePath);
        if (selectFile.exists()) {
            LogInfo.log("haitian", "length=" + selectFile.length());
            long fileLenght = selectFile.length();
            // The file length in bytes is compared with the value from getMaxVideoDuration, and
            // Integer.MAX_VALUE turns the check off. With a limit of 10000000, a file of 12000000
            // bytes returns 0.
            if (mMediaOptions.getMaxVideoDuration() != Integer.MAX_VALUE && fileLenght > mMediaOptions.getMaxVideoDuration()) {
                return 0;
            }
        }

        // A file that does not exist at the resolved path is still accepted.
        return 1;

    }
}
