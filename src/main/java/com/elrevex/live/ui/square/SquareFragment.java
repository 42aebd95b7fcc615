/*
 * Builds the square tab screen: a banner of recommended images that pages itself on a timer, a
 * horizontal strip of live shows, a list of activities, and a star ranking whose first three
 * entries sit in a header above the list. initView finds and wires the views, then initData sets
 * up the title bar and starts the loads, and each ApiRequest callback fills its own section.
 * Pull-to-refresh and the empty view's reload both run the same loads through getNewData and
 * getRecommendImg. One Handler drives the banner roll and is cancelled when the banner empties,
 * when the user drags it, and in onDestroy. The fragment also listens on EventBus between onAttach
 * and onDetach so it can reload the ranking.
 */
package com.elrevex.live.ui.square;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;
import com.elrevex.live.adapter.square.ActivitySmallListAdapter;
import com.elrevex.live.adapter.square.LiveRecyclerAdapter;
import com.elrevex.live.adapter.square.RecommendStarListAdapter;
import com.elrevex.live.adapter.square.SquareImageBgAdapter;
import com.elrevex.live.base.BaseFragment;
import com.elrevex.live.bean.square.ActivityBean;
import com.elrevex.live.bean.square.ActivityList;
import com.elrevex.live.bean.square.RecommendImage;
import com.elrevex.live.bean.square.RecommendLiveList;
import com.elrevex.live.bean.square.RecommendStarList;
import com.elrevex.live.event.AbsEvent;
import com.elrevex.live.event.GoMineEvent;
import com.elrevex.live.fans.FanLiveActvity;
import com.elrevex.live.net.ApiRequest;
import com.elrevex.live.ui.common.WebActivity;
import com.elrevex.live.ui.find.StarListActivity;
import com.elrevex.live.ui.find.activitydetail.ActivityDetailActivity;
import com.elrevex.live.ui.mine.fans.StarHome;
import com.elrevex.live.utils.CommonUtils;
import com.elrevex.live.utils.HttpResponseUtils;
import com.elrevex.live.utils.Tools;
import com.elrevex.live.utils.ViewPagerTransformer;
import com.elrevex.live.widget.EmptyView;
import com.elrevex.live.widget.RecyclerItemClickListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * Acts as the click listener for the ranking tabs and the "more" rows, as the EmptyView reload
 * listener and as the SwipeRefreshLayout listener, so all three entry points lead back into the
 * same loaders.
 */
public class SquareFragment extends BaseFragment implements EmptyView.OnReloadListener, SwipeRefreshLayout.OnRefreshListener{
    public static final String TAG = SquareFragment.class.getSimpleName();
    private LinearLayout pointGroup;

    private RelativeLayout rl_live_item, rl_more_task, rl_more_live, rl_star_more;

    private ViewPager viewPager;

    private ListView lv_star, lv_task;

    private LinearLayout ll_item_live;

    private TextView all_list, month_list ,week_list;

    /**
     * Banner images from the last successful image request, and null until then; setStarImageBg
     * and its page listener read this field instead of their argument, so it must be assigned
     * before setStarImageBg is called.
     */
    ArrayList<RecommendImage.BodyBean.ImagelistBean> bgList;

    // 控制图片轮滚的Handler
    private Handler mHandler;

    // 图片轮播的数据源
    private SquareImageBgAdapter adapter;

    // 表示当前到底选中第几个页面
    protected int lastPosition;

    private RecyclerView mRecyclerView;

    private ScrollView sl_square;

    private SimpleDraweeView  star_iv1,star_iv2,star_iv3;
    private TextView star_name1, star_name2, star_name3,star_score1,star_score2 , star_score3;
    /**
     * Live entries for the horizontal strip; the RecyclerView click listener reads this field at
     * click time, so it indexes the list most recently passed to the adapter.
     */
    ArrayList<RecommendLiveList.BodyBean.ListBean> liveListInfos = new ArrayList<>();
    /**
     * Ranking entries shown below the header; after a load it holds only the entries from fourth
     * place on, because the first three are moved into the header, and the list click listener
     * relies on that.
     */
    ArrayList<RecommendStarList.BodyBean.TopListBean> list = new ArrayList<>();
    SwipeRefreshLayout swipeLayout;
    RecommendStarListAdapter recommendStarListAdapter;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        View view = View.inflate(context, R.layout.square_fragment, null);
        emptyView = (EmptyView) view.findViewById(R.id.empty_view);
        emptyView.setOnReloadListener(this);
        ll_item_live = (LinearLayout) view.findViewById(R.id.ll_item_live);
        rl_live_item = (RelativeLayout) view.findViewById(R.id.rl_live_item);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Horizontal orientation turns the recycler into a sideways strip for the live shows.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        sl_square = (ScrollView) view.findViewById(R.id.sl_square);
        viewPager = (ViewPager) view.findViewById(R.id.mine_star_image_bg);
        viewPager.setPageTransformer(true, new ViewPagerTransformer());
        pointGroup = (LinearLayout) view.findViewById(R.id.point_group);
        rl_more_task = (RelativeLayout) view.findViewById(R.id.rl_more_task);
        rl_more_live = (RelativeLayout) view.findViewById(R.id.rl_more_live);
        lv_task = (ListView) view.findViewById(R.id.lv_task);
        all_list = (TextView) view.findViewById(R.id.all_list);
        month_list = (TextView) view.findViewById(R.id.month_list);
        week_list = (TextView) view.findViewById(R.id.week_list);
        all_list.setOnClickListener(this);
        month_list.setOnClickListener(this);
        week_list.setOnClickListener(this);

        lv_star = (ListView) view.findViewById(R.id.lv_star);
        rl_star_more = (RelativeLayout) view.findViewById(R.id.rl_star_more);
        rl_more_task.setOnClickListener(this);
        rl_more_live.setOnClickListener(this);
        rl_star_more.setOnClickListener(this);
        // Replaces the pager's layout params so that its height follows the screen width rather
        // than the layout file.
        viewPager.setLayoutParams(getViewPagerLayoutParams());
        //设置刷新控件
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        CommonUtils.setColorSchemeResources(swipeLayout);
        // The header is added here, before getRankList ever sets an adapter on lv_star; ListView
        // on some Android releases requires header views to be added before setAdapter.
        initHeadView();
        return view;
    }

    /**
     * Inflates the top-three header, attaches it to the star list and keeps references to its
     * three avatar, name and score views, which setHeaderData later fills by index.
     */
    private void initHeadView() {
        View headViewLayout = LayoutInflater.from(context).inflate(R.layout.square_top_three_star,null,false);
        lv_star.addHeaderView(headViewLayout);
        star_iv1 = (SimpleDraweeView) headViewLayout.findViewById(R.id.star_iv1);
        star_iv2 = (SimpleDraweeView) headViewLayout.findViewById(R.id.star_iv2);
        star_iv3= (SimpleDraweeView) headViewLayout.findViewById(R.id.star_iv3);
        star_name1= (TextView) headViewLayout.findViewById(R.id.star_name1);
        star_name2= (TextView) headViewLayout.findViewById(R.id.star_name2);
        star_name3= (TextView) headViewLayout.findViewById(R.id.star_name3);
        star_score1 = (TextView) headViewLayout.findViewById(R.id.star_score1);
        star_score2 = (TextView) headViewLayout.findViewById(R.id.star_score2);
        star_score3 = (TextView) headViewLayout.findViewById(R.id.star_score3);
    }

    /**
     * Keeps the banner at a 377:169 width-to-height ratio using integer division; on a screen 1080
     * pixels wide the height is 1080 * 169 / 377 = 484 pixels, with the remainder dropped.
     */
    private RelativeLayout.LayoutParams getViewPagerLayoutParams() {
        int width = this.getResources().getDisplayMetrics().widthPixels;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, (width * 169) / 377);
        return params;
    }

    /**
     * Shows the title bar's right image only when the base class has provided that view, so the
     * call does nothing when the view is absent.
     */
    protected void setRightIcon(int resId) {
        if (activity_titlebar_right_img != null) {
            activity_titlebar_right_img.setVisibility(View.VISIBLE);
            activity_titlebar_right_img.setImageResource(resId);
        }
    }

    /**
     * Starts the banner and section loads once the views exist, then attaches one touch listener
     * to the live strip; because it is attached here and not in getStarLiving, refreshing the
     * strip does not add another listener.
     */
    @Override
    protected void initData() {
        iv_back.setVisibility(View.GONE);
        activity_titlebar_title.setText("广场");
        setRightIcon(R.mipmap.search_in_square);
        getRecommendImg();
        getNewData();
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes liveListInfos directly, so the adapter's item order must
                // match that list.
                String toStarUid = liveListInfos.get(position).liveId;
                FanLiveActvity.startActivityFrom(context,toStarUid,"fans");
            }
        }));

    }



    /**
     * Reloading from the empty view repeats exactly what pull-to-refresh does.
     */
    @Override
    public void onReloadClick() {
        getNewData();
        getRecommendImg();
    }

    /**
     * Reloads everything except the banner: the live strip, the activity list and the all-time
     * ranking (type "1"). It also resets the tab colours to the all-time tab to match that request
     * and scrolls the page back to the top.
     */
    public void getNewData() {
        getStarLiving();
        getActiveList();
        getRankList("1","");
        getAllList();
        sl_square.smoothScrollTo(0,0);
    }

    /**
     * The tab cases pair each request type with its highlight: "1" with all_list, "3" with
     * month_list and "2" with week_list. Each tab click sends a new ranking request instead of
     * reusing earlier data.
     */
    @Override
    public void onClick(View v) {
       super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_common_img_right:
                Intent intent = new Intent(context, SearchActivity.class);
                context.startActivity(intent);
                break;
            case R.id.all_list:
                getRankList("1","");
                getAllList();
                break;
            case R.id.month_list:
                getRankList("3","");
                getMonthList();
                break;
            case R.id.week_list:
                getRankList("2","");
                getWeekList();
                break;
            case R.id.rl_more_live:
                startActivity(new Intent(context, AllLiveActivity.class));
                break;
            case R.id.rl_more_task:
                startActivity(new Intent(context, ActivityAllListActivity.class));
                break;
            case R.id.rl_star_more:
                startActivity(new Intent(context, StarListActivity.class));
                break;
            default:
                break;
        }
    }


    /**
     * 暂停广告滚动
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler only exists once a banner has been set, so there is nothing to cancel if no
        // images ever arrived.
        if(mHandler != null){
            mHandler.removeCallbacks(mCiyleRollRunabler);
        }
    }

    /**
     * 轮滚
     */
    Runnable mCiyleRollRunabler = new Runnable() {

        @Override
        public void run() {
            // The index only ever grows; the page listener reduces it modulo the image count to
            // pick the dot, so position 7 with three images lights dot 1.
            int currentItem = viewPager.getCurrentItem();
            currentItem++;
            viewPager.setCurrentItem(currentItem);
            // Each run schedules the next one five seconds later, so the roll continues until
            // removeCallbacks is called with this runnable.
            mHandler.postDelayed(this, 5000);
        }
    };



    /**
     * 设置明星背景图
     *
     * @param list
     */
    public void setStarImageBg(ArrayList<RecommendImage.BodyBean.ImagelistBean> list) {
        // Created on the first banner load and reused afterwards, so every removeCallbacks call
        // targets the same queue that holds the pending roll.
        if (mHandler == null) {
            mHandler = new Handler();
        }

        // 移除上一个轮滚事件
        mHandler.removeCallbacks(mCiyleRollRunabler);

        // A single image gets no roll. Together with the removal above, at most one roll chain is
        // pending; without that removal each refresh would start another chain and the pages would
        // change more often.
        if (list.size() >= 2) {
            // 轮滚
            mHandler.postDelayed(mCiyleRollRunabler, 5000);
        }

        // A new adapter is built on each load and handed to the pager, and the dot for the first
        // page is the one enabled below.
        adapter = null;
        // 创建数据源
        adapter = new SquareImageBgAdapter(this.getActivity(), list);
        // 将数据源设置给ViewPager
        viewPager.setAdapter(adapter);

        // 动态生成指示点
        // 判断如果里面有子节点，就把所有子节点清除
        if (pointGroup != null && pointGroup.getChildCount() > 0) {
            pointGroup.removeAllViews();
        }
        // Adds one dot per image, each with a 20-pixel right margin; only the dot for the first
        // page starts enabled.
        for (int i = 0; i < bgList.size(); i++) {
            ImageView point = new ImageView(context);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = 20;
            point.setLayoutParams(params);
            point.setBackgroundResource(R.drawable.point_bg);
            if (i == 0) {
                point.setEnabled(true);
            } else {
                point.setEnabled(false);
            }

            // 将指示点添加给指示点容器
            pointGroup.addView(point);
        }

        // 给ViewPager设置一个滚动监听，监听选中哪个页面
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Disables every dot, then enables only the one for the image now shown.
            @Override
            public void onPageSelected(int position) {
                int index = position % bgList.size();

                // 把之前的状态去掉
                for (int i = 0; i < bgList.size(); i++) {
                    pointGroup.getChildAt(i).setEnabled(false);
                }

                pointGroup.getChildAt(index).setEnabled(true);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            // With more than one image, a drag cancels the pending roll and the return to idle
            // schedules a new one five seconds later. The roll therefore never moves the page
            // under the user's finger, and the delay restarts after each manual swipe; the
            // settling state is ignored.
            @Override
            public void onPageScrollStateChanged(int state) {
                if (mCiyleRollRunabler != null) {
                    if (bgList.size() > 1) {
                        switch (state) {
                            case ViewPager.SCROLL_STATE_IDLE:
                                mHandler.removeCallbacks(mCiyleRollRunabler);
                                mHandler.postDelayed(mCiyleRollRunabler, 5000);
                                break;
                            case ViewPager.SCROLL_STATE_DRAGGING:
                                mHandler.removeCallbacks(mCiyleRollRunabler);
                                break;
                        }
                    }

                }
            }
        });

    }

    /**
     * 获取明星图片背景
     */
    public void getRecommendImg() {
        // Loads the banner images; a success response also stops the refresh spinner. Errors,
        // cancellation and statuses other than 1 leave the banner as it was.
        ApiRequest.getInstance().getRecommendImg(new Callback.CommonCallback<RecommendImage>() {
            @Override
            public void onSuccess(RecommendImage result) {
                swipeLayout.setRefreshing(false);
                if (result.getHead().getStatus() == 1) {
                    bgList = (ArrayList<RecommendImage.BodyBean.ImagelistBean>) result.body.imagelist;
                    // An empty list cancels any pending roll before hiding the pager, so the
                    // runnable does not keep paging a hidden view.
                    if (bgList.size() > 0) {
                        setStarImageBg(bgList);
                        viewPager.setVisibility(View.VISIBLE);
                    } else {
                        if (mHandler != null) {
                            mHandler.removeCallbacks(mCiyleRollRunabler);
                        }
                        viewPager.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }
    /**
     * 获取明星直播
     */
    public void getStarLiving() {
        // Loads recommended live shows for the horizontal strip; errors go to the base class's
        // handleException.
        ApiRequest.getInstance().getRecommendLive("",new Callback.CommonCallback<RecommendLiveList>() {
            @Override
            public void onSuccess(RecommendLiveList result) {
                if (result.getHead().getStatus() == 1) {
                    liveListInfos.clear();
                    // The field is replaced by the response list rather than filled, so the click
                    // listener set in initData sees the new entries.
                    liveListInfos = (ArrayList<RecommendLiveList.BodyBean.ListBean>) result.body.list;
                    // The strip appears only with three or more entries; with zero to two entries
                    // both the strip and its title row are hidden.
                    if (liveListInfos.size() > 2) {
                        LiveRecyclerAdapter mAdapter = new LiveRecyclerAdapter(liveListInfos);
                        mRecyclerView.setAdapter(mAdapter);
                        ll_item_live.setVisibility(View.VISIBLE);
                        rl_live_item.setVisibility(View.VISIBLE);
                    } else {
                        ll_item_live.setVisibility(View.GONE);
                        rl_live_item.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handleException(ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * listview 中展示的活动
     */
    public void getActiveList() {
        // Loads the activity list; a success response also clears the refresh spinner and returns
        // the empty view to its normal state, even when the list is empty.
        ApiRequest.getInstance().getActiveList("2", "",new Callback.CommonCallback<ActivityList>() {
            @Override
            public void onSuccess(ActivityList result) {
                swipeLayout.setRefreshing(false);
                emptyView.setLoadingState(TAG, EmptyView.LoadingState.NORMAL);
                // The list is filled only when responseHandle returns false; otherwise the
                // previous adapter stays in place.
                if (!HttpResponseUtils.responseHandle(result)) {
                    if (result.getBody().getList().size() > 0) {
                        final ArrayList<ActivityBean> list = (ArrayList<ActivityBean>) result.getBody().getList();
                        ActivitySmallListAdapter homeFeedsAdapter = new ActivitySmallListAdapter(context, list);
                        lv_task.setAdapter(homeFeedsAdapter);
                        // Called after setAdapter, so it measures the rows of the new adapter.
                        Tools.setListViewHeightBasedOnChildren(lv_task);
                        lv_task.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view,
                                                    int position, long id) {
                                // The listener indexes the final local list, so clicks use the
                                // entries that this response installed.
                                ActivityBean activityBean = list.get(position);
                                // Type "2" opens the native detail page with the id and status.
                                // Type "3" opens the H5 page in a WebActivity with its title and
                                // url. A click on any other type does nothing.
                                if ("2".equals(activityBean.getType())) {
                                    Intent intent = new Intent(context, ActivityDetailActivity.class);
                                    intent.putExtra("id", activityBean.getId());
                                    intent.putExtra("status", activityBean.getStatus());
                                    startActivity(intent);
                                } else if ("3".equals(activityBean.getType())) {
                                    Intent intent = new Intent(context,
                                            WebActivity.class);
                                    intent.putExtra("titel", activityBean.getTitle());
                                    intent.putExtra("url", activityBean.getH5Url());
                                    startActivity(intent);
                                }
                            }

                        });

                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handleException(ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 获取明星排行
     */
    public void getRankList(String type,String page_no) {
        // Loads one ranking; type selects the ranking as mapped in onClick, and this class always
        // passes an empty page_no. Errors are ignored, so the previous ranking stays on screen.
        ApiRequest.getInstance().getRankList(type,page_no,new Callback.CommonCallback<RecommendStarList>() {
            @Override
            public void onSuccess(final RecommendStarList result) {
                swipeLayout.setRefreshing(false);
                if (result.getHead().getStatus() == 1) {
                    // Clearing the list and notifying the adapter first empties the old view, so a
                    // response with no entries leaves an empty list instead of the previous
                    // ranking.
                    list.clear();
                    if (recommendStarListAdapter != null) {
                        recommendStarListAdapter.notifyDataSetChanged();
                    }
                    if (result.body.top_list.size() > 0) {
                        list = (ArrayList<RecommendStarList.BodyBean.TopListBean>) result.body.top_list;
                        recommendStarListAdapter = new RecommendStarListAdapter(context, list);
                        lv_star.setAdapter(recommendStarListAdapter);
                        // 前三名展示在头部
                        int topCount = Math.min(3, list.size());
                        // The first three entries, or fewer if the response has fewer, go to the
                        // header and are then removed from the list behind the adapter. With eight
                        // entries the header gets places 1 to 3 and the list shows places 4 to 8.
                        // setHeaderData must run before the clear, because the sublist view is
                        // empty afterwards.
                        setHeaderData(list.subList(0,topCount));
                        list.subList(0,topCount).clear();
                        recommendStarListAdapter.notifyDataSetChanged();
                        lv_star.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // 头部视图不对应列表数据
                                if (position < 1) {
                                    return;
                                }
                                // The header takes position 0, so list position n maps to entry n
                                // - 1, which is ranking place n + 3.
                                RecommendStarList.BodyBean.TopListBean bean = list.get(position-1);
                                // Tapping one's own entry posts GoMineEvent instead of opening
                                // StarHome, and whatever handles that event does the switch.
                                if(!TextUtils.equals(bean.uid, ElrevexApplication.get().getUser_2().uid)){
                                    Intent intent = new Intent(context, StarHome.class);
                                    intent.putExtra("starUid", bean.uid);
                                    startActivity(intent);
                                }else {//去我的页面。。
                                    EventBus.getDefault().post(new GoMineEvent());
                                }
                            }
                        });

                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Fills header slot i with entry i: index 0 and index 1 go to the first two slots, and any
     * later index goes to the third, so callers pass at most three entries. Each avatar click
     * opens StarHome for that entry's uid, without the own-user check that the list below uses.
     */
    private void setHeaderData(List<RecommendStarList.BodyBean.TopListBean> fansList) {
        for(int i =0 ; i < fansList.size() ; i++){
            final RecommendStarList.BodyBean.TopListBean b = fansList.get(i);
            if(i == 0){
                star_iv1.setImageURI(Uri.parse(b.head_img));
                star_name1.setText(b.nickname);
                star_score1.setText(Tools.IntegralNumber(b.star_score));
                star_iv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, StarHome.class);
                        intent.putExtra("starUid", b.uid);
                        startActivity(intent);
                    }
                });
            }else if(1 == i){
                star_iv2.setImageURI(Uri.parse(b.head_img));
                star_name2.setText(b.nickname);
                star_score2.setText(Tools.IntegralNumber(b.star_score));
                star_iv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, StarHome.class);
                        intent.putExtra("starUid", b.uid);
                        startActivity(intent);
                    }
                });
            }else{
                star_iv3.setImageURI(Uri.parse(b.head_img));
                star_name3.setText(b.nickname);
                star_score3.setText(Tools.IntegralNumber(b.star_score));
                star_iv3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, StarHome.class);
                        intent.putExtra("starUid", b.uid);
                        startActivity(intent);
                    }
                });
            }
        }
    }


    /**
     * EventBus calls this on the main thread for each AbsEvent posted while the fragment is
     * registered; code 13 reloads the all-time ranking, and every other code is ignored.
     */
    public void onEventMainThread(AbsEvent event) {
        switch (event.eventCode) {
            case 13:
                getRankList("1","");
                break;
        }
    }

    /**
     * Registering here and unregistering in onDetach means events arrive only while the fragment
     * is attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the all-time tab in orange and greys the other two; the two methods below differ only
     * in which tab is orange, and none of the three sends a request.
     */
    public void getAllList(){
        all_list.setTextColor(getResources().getColor(R.color.orange));
        month_list.setTextColor(getResources().getColor(R.color.gray_light));
        week_list.setTextColor(getResources().getColor(R.color.gray_light));
    }

    public void getMonthList(){
        all_list.setTextColor(getResources().getColor(R.color.gray_light));
        month_list.setTextColor(getResources().getColor(R.color.orange));
        week_list.setTextColor(getResources().getColor(R.color.gray_light));
    }

    public void getWeekList(){
        all_list.setTextColor(getResources().getColor(R.color.gray_light));
        month_list.setTextColor(getResources().getColor(R.color.gray_light));
        week_list.setTextColor(getResources().getColor(R.color.orange));
    }

    /**
     * Pull-to-refresh reruns every section load, including the banner; the first successful
     * banner, activity or ranking response clears the spinner.
     */
    @Override
    public void onRefresh() {
        getNewData();
        getRecommendImg();
    }
}
