/*
 * Lets the user pick one topic from a list fetched from the server and returns it to the caller as
 * an activity result. initView wires up the list, empty view and swipe-to-refresh layout, then
 * initData requests the topic list. The same request serves the first load, pull-to-refresh and
 * the empty view's reload button. The topics list is given to the adapter and refilled in place by
 * the request callback, which then notifies the adapter; tapping a row returns that topic under
 * the "data" extra with RESULT_OK and closes the screen.
 */
package com.elrevex.live.superStar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.common.core.base.CommonBaseActivity;
import com.common.core.base.CommonEmptyView;
import com.common.core.utils.CommonCoreUtil;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.elrevex.live.adapter.TopicListAdapter;
import com.elrevex.live.bean.TopicItem;
import com.elrevex.live.bean.TopicList;
import com.elrevex.live.liveRequest.LiveRequest;
import com.elrevex.live.player.R;
import com.elrevex.live.view.LiveEmptyView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ActivityPickerActivity extends CommonBaseActivity implements CommonEmptyView.OnReloadListener, SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    private ListView lvTopicList;
    private TopicListAdapter adapter;
    /**
     * The same list object is passed to the adapter and refilled by the request callback, so its
     * contents are replaced rather than the field being reassigned.
     */
    private List<TopicItem> topics = new ArrayList<>();
    private LiveEmptyView emptyView;
    public static final String TAG = ActivityPickerActivity.class.getSimpleName();
    private SwipeRefreshLayout swipeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView has to run first because the callbacks started by initData use swipeLayout,
        // emptyView and adapter.
        initView();
        initData();
    }

    @Override
    public void handleException(Throwable throwable) {

    }

    @Override
    public void handleException(Throwable throwable, String s) {

    }

    protected void initView() {
        setContentView(R.layout.activity_picker_layout);
        lvTopicList = (ListView) findViewById(R.id.activity_activity_picker_listview);
        emptyView = (LiveEmptyView) findViewById(R.id.activity_activity_picker_empty);
        emptyView.setOnReloadListener(this);
        lvTopicList.setEmptyView(emptyView);
        adapter = new TopicListAdapter(this, topics);
        lvTopicList.setAdapter(adapter);
        lvTopicList.setOnItemClickListener(this);

        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        CommonCoreUtil.setColorSchemeResources(swipeLayout);
    }

    protected void initData() {
        LiveRequest.getTopicList(new GenericsCallback<TopicList>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The refresh spinner is stopped whether or not a pull started this load, and the
                // error state offers a reload that runs initData again.
                swipeLayout.setRefreshing(false);
                emptyView.setLoadingState(TAG, CommonEmptyView.LoadingState.LOADING_ERROR);
            }

            @Override
            public void onResponse(TopicList response, int id) {
                swipeLayout.setRefreshing(false);
                // A missing or empty theme list switches to the empty state, but the list is still
                // cleared below so topics from an earlier load do not stay on screen.
                if (response.getBody().getThemelist() == null||response.getBody().getThemelist().size() <= 0){
                    emptyView.setLoadingState(TAG, CommonEmptyView.LoadingState.EMPTY);
                }
                topics.clear();
                if (response.getBody().getThemelist() != null) {
                    topics.addAll(response.getBody().getThemelist());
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
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent();
        // TopicItem has to be Serializable or Parcelable for this putExtra call to compile; the
        // caller reads the chosen topic back from the "data" extra.
        intent.putExtra("data", topics.get(i));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
