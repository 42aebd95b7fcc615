package com.elrevex.live.view.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.live.player.R;

/**
 * The chat list over the live video (view_live_chat). While the list shows its last row it
 * follows new messages; once scrolled up it stays put and a tip counts the unread messages. A
 * tap on the tip jumps back to the end.
 */
public class LiveChatLayout extends RelativeLayout {

    private ListView mChatListView;
    private TextView mChatTips;
    private BaseAdapter mAdapter;
    // true while the last row is on screen
    private boolean isAutoSlid = true;
    private OnListViewScrollLastItem mOnListViewScrollLastItem;

    public interface OnListViewScrollLastItem {
        void onLastItem(int totalItemCount);
    }

    public LiveChatLayout(Context context) {
        super(context);
        initView(context);
    }

    public LiveChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_live_chat, this);
        mChatListView = (ListView) findViewById(R.id.lv_live_chat);
        mChatTips = (TextView) findViewById(R.id.tv_live_chat_tips);
        mChatTips.setVisibility(GONE);
        mChatTips.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no rows there is nothing to jump to, and setSelection(-1) is never made.
                if (mAdapter != null && mAdapter.getCount() > 0) {
                    mChatListView.setSelection(mAdapter.getCount() - 1);
                }
            }
        });
        mChatListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // An empty list counts as being at the end. Example: first 10, visible 5, total 15
                // gives 15 >= 15, so the list follows again.
                isAutoSlid = totalItemCount == 0 || firstVisibleItem + visibleItemCount >= totalItemCount;
                // Only the step back to the end while the tip shows hides it and calls onLastItem,
                // so the listener hears once each time the user catches up.
                if (isAutoSlid && mChatTips.getVisibility() == VISIBLE) {
                    mChatTips.setVisibility(GONE);
                    if (mOnListViewScrollLastItem != null) {
                        mOnListViewScrollLastItem.onLastItem(totalItemCount);
                    }
                }
            }
        });
    }

    /**
     * This field must be the adapter the list shows; getCount on it picks the row to jump to.
     */
    public void setAdatper(BaseAdapter adapter) {
        mAdapter = adapter;
        mChatListView.setAdapter(adapter);
    }

    /**
     * Shows the messages added to the adapter's list, scrolling to the newest one unless the
     * user has scrolled up.
     */
    public void setLastSelection() {
        if (mAdapter == null) {
            return;
        }
        // Notified first so the list already has the new rows when it jumps to the last one.
        mAdapter.notifyDataSetChanged();
        // When scrolled up nothing moves; callers read isAutoSlid to decide whether to show and
        // count the tip.
        if (isAutoSlid && mAdapter.getCount() > 0) {
            mChatListView.setSelection(mAdapter.getCount() - 1);
        }
    }

    public boolean isAutoSlid() {
        return isAutoSlid;
    }

    /**
     * Only shows the tip; the scroll listener hides it when the list reaches its end.
     */
    public void setChatListTipsViewVisibility() {
        mChatTips.setVisibility(VISIBLE);
    }

    public void setChatListCoutTips(int count) {
        mChatTips.setText(getResources().getString(R.string.str_live_chat_new_count, count));
    }

    public void setOnListViewScrollLastItem(OnListViewScrollLastItem listener) {
        mOnListViewScrollLastItem = listener;
    }
}
