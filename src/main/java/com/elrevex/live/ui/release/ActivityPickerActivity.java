/*
 * Shows the topic list fetched through ApiRequest and returns the tapped TopicItem to the caller
 * as the "data" extra with RESULT_OK. initView wires the list, its empty view and the swipe
 * layout. initData fetches the topics and is rerun both by the empty view's reload action and by
 * pull-to-refresh. Each response refills the one topics list shared with the adapter.
 */
package com.elrevex.live.ui.release;

import android.content.Intent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.elrevex.live.R;
import com.elrevex.live.adapter.TopicListAdapter;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.bean.TopicItem;
import com.elrevex.live.bean.release.TopicList;
import com.elrevex.live.bean.release.TopicListBody;
import com.elrevex.live.net.ApiRequest;
import com.elrevex.live.utils.CommonUtils;
import com.elrevex.live.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ActivityPickerActivity extends BaseActivity implements EmptyView.OnReloadListener,
        SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    public static final String TAG = ActivityPickerActivity.class.getSimpleName();

    private EmptyView emptyView;
    private ListView lvTopicList;
    /**
     * The same instance is handed to TopicListAdapter and is only cleared and refilled, never
     * reassigned.
     */
    private List<TopicItem> topics = new ArrayList<>();
    private TopicListAdapter adapter;
    private SwipeRefreshLayout swipeLayout;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_activity_picker);
        lvTopicList = (ListView) findViewById(R.id.activity_activity_picker_listview);
        emptyView = (EmptyView) findViewById(R.id.activity_activity_picker_empty);
        emptyView.setOnReloadListener(this);
        // The list shows this view only while the adapter holds no rows, so its error or empty
        // state stays hidden whenever items are present.
        lvTopicList.setEmptyView(emptyView);

        adapter = new TopicListAdapter(this, topics);
        lvTopicList.setAdapter(adapter);
        lvTopicList.setOnItemClickListener(this);

        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        CommonUtils.setColorSchemeResources(swipeLayout);
    }

    @Override
    protected void initData() {
        ApiRequest.getInstance().getTopicList(new GenericsCallback<TopicList>(new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the old topics are kept, so after a failed refresh the previous list
                // stays visible. The error state appears only if the list was already empty.
                swipeLayout.setRefreshing(false);
                emptyView.setLoadingState(TAG, EmptyView.LoadingState.LOADING_ERROR);
            }

            @Override
            public void onResponse(TopicList result, int id) {
                swipeLayout.setRefreshing(false);
                // The body is cast to TopicListBody, so any other body type throws
                // ClassCastException here.
                TopicListBody body = (TopicListBody) result.getBody();
                List<TopicItem> themelist = body.getThemelist();
                if (themelist == null || themelist.size() == 0) {
                    emptyView.setLoadingState(TAG, EmptyView.LoadingState.EMPTY);
                }
                // Clearing even when the response is empty removes earlier items, which is what
                // lets the empty state become visible.
                topics.clear();
                if (themelist != null) {
                    topics.addAll(themelist);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onReloadClick() {
        initData();
    }

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        topics.get(position);
        Intent intent = new Intent();
        intent.putExtra("data", topics.get(position));
        setResult(RESULT_OK, intent);
        finish();
    }

}
