/*
 * Shows a screen of up to four star-list tabs above one fragment container, and the intent extras
 * decide which tabs appear. initView connects every tab and the back button to onClick. initData
 * then configures the controller from ListFragmentController.getInstance with those extras and
 * shows the first fragment. A tab click recolors the tabs through one of the get...List methods
 * and shows the fragment at ShowNumber plus that tab's offset, so ShowNumber must be settled in
 * initData before any click.
 */
package com.elrevex.live.ui.find.starLIst;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.live.R;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.widget.EmptyView;
import com.elrevex.live.widget.xlistview.XListView;

/**
 * 明星列表
 */

public class StarListActivity extends BaseActivity implements XListView.IXListViewListener, SwipeRefreshLayout.OnRefreshListener, EmptyView.OnReloadListener {
    private TextView v_list, grow_up_list, help_list, invite_list;
    private ImageView iv_back;
    /**
     * Base index that onClick adds to each tab's offset; it is 0 when the first tab is shown and
     * -1 once initData hides it.
     */
    int ShowNumber = 0;
    private ListFragmentController controller;

    @Override
    protected void initView() {
        setContentView(R.layout.find_star_list_activity);
        v_list = (TextView) findViewById(R.id.v_list);
        grow_up_list = (TextView) findViewById(R.id.grow_up_list);
        help_list = (TextView) findViewById(R.id.help_list);
        invite_list = (TextView) findViewById(R.id.invite_list);
        iv_back = (ImageView) findViewById(R.id.iv_back);

        v_list.setOnClickListener(this);
        grow_up_list.setOnClickListener(this);
        help_list.setOnClickListener(this);
        invite_list.setOnClickListener(this);
        iv_back.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        Boolean isShow = getIntent().getBooleanExtra("isShow", false);
        Boolean isShowUrl = getIntent().getBooleanExtra("isShowUrl", false);
        //是否显示好友邀请
        Boolean isShowInvite = getIntent().getBooleanExtra("isShowInvite", false);
        String url = getIntent().getStringExtra("url");
        // The controller puts its fragments into the fl_content container of this activity's
        // layout.
        controller = ListFragmentController.getInstance(this, R.id.fl_content);
        controller.Setp(isShow, isShowUrl, isShowInvite, url);
        // Index 0 is shown before ShowNumber can drop to -1, so the first visible fragment is
        // index 0 in both cases.
        controller.showFragment(ShowNumber);
        if (!isShow) {
            // 第一个标签隐藏后，其余标签的下标整体前移一位
            ShowNumber--;
            v_list.setVisibility(View.GONE);
            // With the first tab hidden, the grow-up tab is highlighted because its fragment,
            // index 0, is the one already on screen.
            getGrowUpList();
        }
        if (!isShowInvite) {  //好友邀请
            invite_list.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onDestroy() {
        ListFragmentController.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.v_list:
                getAllList();
                controller.showFragment(ShowNumber);
                break;
            case R.id.grow_up_list:
                getGrowUpList();
                // For example, with the first tab hidden ShowNumber is -1, so this shows index 0,
                // and the help and invite tabs map to 1 and 2.
                controller.showFragment(ShowNumber + 1);
                break;
            case R.id.help_list:
                getHelpList();
                controller.showFragment(ShowNumber + 2);
                break;
            case R.id.invite_list:
                getInviteList();
                controller.showFragment(ShowNumber + 3);
                break;
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onReloadClick() {
        onRefresh();
    }


    /**
     * Each of these four methods only recolors the tabs: the selected one gets font_deep_black and
     * the other three get point_erected, and no list data is loaded here.
     */
    public void getAllList() {
        v_list.setTextColor(getResources().getColor(R.color.font_deep_black));
        grow_up_list.setTextColor(getResources().getColor(R.color.point_erected));
        invite_list.setTextColor(getResources().getColor(R.color.point_erected));
        help_list.setTextColor(getResources().getColor(R.color.point_erected));
    }

    public void getGrowUpList() {
        grow_up_list.setTextColor(getResources().getColor(R.color.font_deep_black));
        v_list.setTextColor(getResources().getColor(R.color.point_erected));
        invite_list.setTextColor(getResources().getColor(R.color.point_erected));
        help_list.setTextColor(getResources().getColor(R.color.point_erected));
    }

    public void getHelpList() {
        help_list.setTextColor(getResources().getColor(R.color.font_deep_black));
        v_list.setTextColor(getResources().getColor(R.color.point_erected));
        grow_up_list.setTextColor(getResources().getColor(R.color.point_erected));
        invite_list.setTextColor(getResources().getColor(R.color.point_erected));
    }

    public void getInviteList() {
        v_list.setTextColor(getResources().getColor(R.color.point_erected));
        grow_up_list.setTextColor(getResources().getColor(R.color.point_erected));
        help_list.setTextColor(getResources().getColor(R.color.point_erected));
        invite_list.setTextColor(getResources().getColor(R.color.font_deep_black));
    }
}
