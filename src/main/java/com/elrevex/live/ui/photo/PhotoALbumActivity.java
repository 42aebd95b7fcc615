package com.elrevex.live.ui.photo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elrevex.live.R;
import com.elrevex.live.base.BaseActivity;

import java.util.ArrayList;

public class PhotoALbumActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    private ArrayList<Folder> albumFolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A fresh launch reads folders from the intent, while a recreated activity reads the copy
        // saved in onSaveInstanceState under the same key. Read before super.onCreate, which
        // already runs initView and hands the folders to the adapter.
        if (savedInstanceState == null) {
            albumFolder = (ArrayList<Folder>) getIntent().getSerializableExtra("data");
        } else {
            albumFolder = (ArrayList<Folder>) savedInstanceState.getSerializable("data");
        }
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_photo_album);
        ListView listView = (ListView) findViewById(R.id.activity_photo_album_listview);
        FolderAdapter adapter = new FolderAdapter(this);
        adapter.setData(albumFolder);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the folder list so a recreated activity can rebuild the list without the original
        // intent.
        outState.putSerializable("data", albumFolder);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Returns only the row index, so the caller must index the same folder list it passed in.
        intent.putExtra("data", position);
        setResult(RESULT_OK, intent);
        finish();

    }
}
