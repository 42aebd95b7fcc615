/*
 * Shows a list of photo folders supplied by the caller and returns the position of the folder the
 * user taps. On first creation the folder list comes from the intent's Serializable "data" extra.
 * After recreation it comes from the saved state, which onSaveInstanceState writes under the same
 * key, so both paths read the same data.
 */
package com.elrevex.live.superStar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.common.core.base.CommonBaseActivity;
import com.elrevex.live.adapter.LiveFolderAdapter;
import com.elrevex.live.bean.LiveFolder;
import com.elrevex.live.player.R;

import java.util.ArrayList;

public class LivePhotoAlbumActivity extends CommonBaseActivity implements AdapterView.OnItemClickListener {

    private ArrayList<LiveFolder> albumFolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh start, so the intent is the only source; after recreation
        // the saved copy is used instead.
        if (savedInstanceState == null) {
            albumFolder = (ArrayList<LiveFolder>) getIntent().getSerializableExtra("data");
        } else {
            albumFolder = (ArrayList<LiveFolder>) savedInstanceState.getSerializable("data");
        }
        initView();
    }

    @Override
    public void handleException(Throwable throwable) {

    }

    @Override
    public void handleException(Throwable throwable, String s) {

    }

    protected void initView() {
        setContentView(R.layout.activity_photo_album);
        ListView listView = (ListView) findViewById(R.id.activity_photo_album_listview);
        LiveFolderAdapter adapter = new LiveFolderAdapter(this);
        adapter.setData(albumFolder);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    protected void initData() {

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("data", albumFolder);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent();
        // Only the row position is returned, so the caller must still hold the same folder list in
        // the same order to map it back to a folder.
        intent.putExtra("data", i);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }
}
