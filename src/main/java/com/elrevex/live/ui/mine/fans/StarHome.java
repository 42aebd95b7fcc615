/*
 * Shows the profile page of one user, identified by starUid, with a header of profile details and
 * a single XListView that holds either of two feeds. getDataStarDetail fills the header and stores
 * the follow state and the level thresholds. Those values decide which dialog the publish, chat
 * and menu buttons open. getDynamicData and getQingbaoData fetch pages into two cached lists.
 * Their set methods hand the matching list to the one shared HomeFeedsAdapter and save each feed's
 * paging cursor. Follow changes go through sendAttention, and an EventBus event triggers a full
 * refresh.
 */
package com.elrevex.live.ui.mine.fans;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.core.utils.SpTools;
import com.elrevex.live.utils.PopUtils;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.common.http.basecore.utils.LogInfo;
import com.common.share.bean.ShareConfigBean;
import com.common.share.utils.ShareUtils;
import com.facebook.CallbackManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;
import com.elrevex.live.adapter.home.HomeFeedsAdapter;
import com.elrevex.live.adapter.mine.star.StarImageBgAdapter1;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.bean.common.Fans;
import com.elrevex.live.bean.common.Focus;
import com.elrevex.live.bean.common.FocusResponse;
import com.elrevex.live.bean.home.detail.FolloingResponse;
import com.elrevex.live.bean.home.detail.FollowingListBean;
import com.elrevex.live.bean.mine.fancs.StarHomeBean;
import com.elrevex.live.bean.mine.star.CoverList;
import com.elrevex.live.event.AbsEvent;
import com.elrevex.live.event.UserIsRefreshDataEvent;
import com.elrevex.live.net.ApiRequest;
import com.elrevex.live.ui.MainActivity;
import com.elrevex.live.ui.release.image.ReleaseImageActivity;
import com.elrevex.live.ui.release.video.ReleaseVideoActivity;
import com.elrevex.live.ui.user.LoginActivity;
import com.elrevex.live.utils.CommonUtils;
import com.elrevex.live.utils.HttpResponseUtils;
import com.elrevex.live.utils.Tools;
import com.elrevex.live.widget.EmptyView;
import com.elrevex.live.widget.dialog.ActionSheetDialog;
import com.elrevex.live.widget.dialog.AlertDialog;
import com.elrevex.live.widget.dialog.BottomDialog;
import com.elrevex.live.widget.dialog.ShareDialog;
import com.elrevex.live.widget.xlistview.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import okhttp3.Call;
import okhttp3.Request;

public class StarHome extends BaseActivity implements XListView.IXListViewListener, SwipeRefreshLayout.OnRefreshListener,
        EmptyView.OnReloadListener {
    /**
     * Intent extra key that carries the profile uid into this screen; the same key passes the uid
     * on to the fans, relation and info screens opened from here.
     */
    public static final String STAR_UID = "starUid";
    private String starUid;
    private LinearLayout ll_bottom_more;
    private ViewPager mine_star_image_bg;
    private TextView mine_fans_star_image_bg_number;
    private TextView star_name, star_resume, star_score;
    private TextView star_elrevex_id;
    private TextView publish_info, take_star, share_star;
    private SimpleDraweeView star_image;
    private ImageView starIcon;
    private RelativeLayout ll_head;
    private TextView fansallnum;
    private StarImageBgAdapter1 adapter;
    private XListView lv;
    /**
     * Tags handed to the bottom empty view when a feed comes back empty, so each feed's empty
     * state carries its own tag.
     */
    public static final String TAG1 = "DynamicAdapter";
    public static final String TAG2 = "QingbaoAdapter";
    /**
     * Created in initData and shared by the share dialog and onActivityResult, which forwards
     * login and share results through it.
     */
    CallbackManager callbackManager;
    private EmptyView bottomEmptyView;
    private SwipeRefreshLayout swipeLayout;
    private ImageView imgbtn_follow_in_starhome;
    private LinearLayout ll_star_attention, ll_sending_out_diamond;
    private LinearLayout rl_more;
    /**
     * Compared against newlevel in showChoise; filled from the prg_list entry whose prg_type is 1.
     */
    private int pubRelLevel;// 发星报等级
    /**
     * Sent to the chat BottomDialog; filled from the prg_list entry whose prg_type is 2.
     */
    private int takeRelLevel;// 追星对话等级
    public List<Fans> fansLists = new ArrayList<Fans>();
    /**
     * Filled from rel_level.level on each detail load and from the unfollow response.
     */
    private int newlevel = 0;// 新的追星等级
    public static final String KEY_H5_IS_HTML = "ishtml";
    public static final String KEY_H5_STAR_UID = "star_uid";
    /**
     * Query value "ishtml" from a web link; "1" makes back navigation open MainActivity first.
     */
    private String from_html;
    private PopUtils popUtils;
    private View rl_attention_list;
    /**
     * Up to five avatar slots. Index 0 is bound to fans_header5, so the arrays fill the layout's
     * slots in reverse id order.
     */
    private SimpleDraweeView[] fansHeaders = new SimpleDraweeView[5];
    private ImageView[] fansHeaderTags = new ImageView[5];
    private static final int[] FANSHEADID = {R.id.fans_header5, R.id.fans_header4, R.id.fans_header3,
            R.id.fans_header2, R.id.fans_header1};
    private static final int[] FANSHEADTAG = {R.id.fans_headertag5, R.id.fans_headertag4, R.id.fans_headertag3,
            R.id.fans_headertag2, R.id.fans_headertag1};
    private TextView tv_diamond;
    private TextView tv_artist_level;
    private RelativeLayout rl_followbtn_container;
    private TextView dynamic_activity_detail, qingbao_activity_detail;// 星动态和星报默认界面的“星动态”和“星报”
    private TextView dynamic_fragment, qingbao_fragment;// 星动态和星报选中后的“星动态”和“星报”
    private View bottomHeadView;
    private ImageView iv_dynamic_detail, iv_qingbao_detail;// 默认界面底部的logo
    private ImageView iv_dynamic, iv_qingbao;// 选中后界面底部logo
    /**
     * Follow flag as the server sends it; only "1" counts as following, and null (before the
     * detail load) counts as not following.
     */
    private String is_foucus;
    private String nickname;
    /**
     * Last measured scroll offset of the list's second row; the scroll listener compares it with
     * the new offset to tell the scroll direction.
     */
    private int mDistanceY;
    private TextView dynamic;

    /**
     * Feed type codes sent to getHomeFeed; the same request method serves both feeds and differs
     * only by this value.
     */
    private String dynamicType = "5";// 星动态寻求接口时带的参数
    private String qingbaoType = "4";// 星报请求接口时带的参数
    private String shareIconUrl;// 分享星动态默认带的图标
    private boolean isDynamicShow = true;// 星动态Adapter是否是显示

    private HomeFeedsAdapter homeFeedsAdapter;
    private List<FollowingListBean.FeedlistBean> dynamicFeedlist = new ArrayList<FollowingListBean.FeedlistBean>();
    private List<FollowingListBean.FeedlistBean> qingbaoFeedlist = new ArrayList<FollowingListBean.FeedlistBean>();
    /**
     * Paging cursors returned by the server. Null or empty requests the first page, and the
     * response handler then clears the cached list before appending.
     */
    private String dynamicStart;
    private String qingbaoStart;

    @Override
    protected void initView() {
        // Every view found here and in initviewHeader must exist before initData runs, because
        // initData writes to tv_diamond, star_score and rl_followbtn_container directly.
        setContentView(R.layout.mine_star_home);
        ll_bottom_more = (LinearLayout) findViewById(R.id.ll_bottom_more);
        ll_bottom_more.setVisibility(View.GONE);

        publish_info = (TextView) findViewById(R.id.publish_info);
        take_star = (TextView) findViewById(R.id.take_star);
        share_star = (TextView) findViewById(R.id.share_star);
        publish_info.setOnClickListener(this);
        take_star.setOnClickListener(this);
        share_star.setOnClickListener(this);

        lv = (XListView) findViewById(R.id.lv);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        // The list shows the pinned copy of the feed tab bar (ll_head) from the third row on. Rows
        // 0 and 1 are the two header views added in initviewHeader, so at position 2 the in-list
        // tab bar has scrolled away.
        CommonUtils.setColorSchemeResources(swipeLayout);

        emptyView = (EmptyView) findViewById(R.id.empty_view);
        emptyView.setOnReloadListener(this);
        emptyView.setLoadingState("", EmptyView.LoadingState.LOADING, true);

        ll_head = (RelativeLayout) findViewById(R.id.ll_head);
        dynamic_activity_detail = (TextView) findViewById(R.id.hot_activity);
        qingbao_activity_detail = (TextView) findViewById(R.id.new_activity);
        iv_dynamic_detail = (ImageView) findViewById(R.id.iv_hot);
        iv_qingbao_detail = (ImageView) findViewById(R.id.iv_new);
        dynamic_activity_detail.setOnClickListener(this);
        qingbao_activity_detail.setOnClickListener(this);

        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Shows the pinned tab bar once row 2 or later is first on screen; before that the
                // in-list copy is visible.
                if (firstVisibleItem >= 2) {
                    ll_head.setVisibility(View.VISIBLE);
                } else {
                    ll_head.setVisibility(View.GONE);
                }

                // 获取y值
                View firstView = view.getChildAt(0);
                // Fades the title bar only while the tab-bar header is the first visible row; its
                // negative top is how far it has moved above the list's top edge.
                if (null != firstView && firstVisibleItem == 1) {
                    int y = firstView.getTop();
                    boolean isUpToDown;
                    // A shrinking offset since the last call sets isUpToDown; otherwise the offset
                    // grew or stayed the same.
                    if (mDistanceY > -y) {
                        isUpToDown = true;
                    } else {
                        isUpToDown = false;
                    }
                    mDistanceY = -y;
                    float f;
                    // Fade range ends 200 px above the cover pager's bottom. Example: a bottom of
                    // 600 gives titleHeight 400, and an offset of 100 gives f = 0.25 and alpha 63.
                    int titleHeight = mine_star_image_bg.getBottom() - 200;
                    if (isUpToDown) {
                        if (mDistanceY <= titleHeight) {
                            f = ((float) mDistanceY / titleHeight);
                            float alpha = f * 255;
                            // Past half the range the title, back and menu icons switch to the
                            // light set in this branch. The other branch uses the dark set, so the
                            // icons change at the midpoint.
                            if (f >= 0.5) {
                                activity_titlebar_title.setTextColor(getResources().getColor(R.color.white));
                                setRightImg(R.mipmap.transparent_more);
                                setLeftImg(R.mipmap.back_arrow_white);
                            }
                            rl_common_title.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                        }
                    } else {
                        if (mDistanceY <= titleHeight) {
                            f = ((float) mDistanceY / titleHeight);
                            float alpha = f * 255;
                            if (f >= 0.5) {
                                activity_titlebar_title.setTextColor(getResources().getColor(R.color.black));
                                setRightImg(R.mipmap.star_home_right_icon);
                                setLeftImg(R.mipmap.back_arrow);
                            }
                            rl_common_title.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                        } else {
                            rl_common_title.setBackgroundColor(getResources().getColor(R.color.white));
                            activity_titlebar_title.setTextColor(getResources().getColor(R.color.black));
                        }
                    }
                }
            }

        });

        // The profile header must be added before the tab-bar header so they take list positions 0
        // and 1, which the scroll listener relies on.
        initviewHeader();
    }

    private void initviewHeader() {
        // Inflated without a parent because ListView.addHeaderView attaches it itself.
        View headViewLayout = LayoutInflater.from(context).inflate(R.layout.mine_star_head_activity, null, false);
        lv.addHeaderView(headViewLayout);
        imgbtn_follow_in_starhome = (ImageView) headViewLayout.findViewById(R.id.imgbtn_follow_in_starhome);
        tv_diamond = (TextView) headViewLayout.findViewById(R.id.tv_diamond);
        tv_artist_level = (TextView) headViewLayout.findViewById(R.id.tv_artist_level);
        tv_artist_level.setOnClickListener(this);
        rl_followbtn_container = (RelativeLayout) headViewLayout.findViewById(R.id.rl_followbtn_container);
        ll_star_attention = (LinearLayout) headViewLayout.findViewById(R.id.ll_star_attention);
        ll_sending_out_diamond = (LinearLayout) headViewLayout.findViewById(R.id.ll_sending_out_diamond);
        star_name = (TextView) headViewLayout.findViewById(R.id.star_name);
        star_elrevex_id = (TextView) headViewLayout.findViewById(R.id.star_elrevex_id);
        star_resume = (TextView) headViewLayout.findViewById(R.id.star_resume);
        star_score = (TextView) headViewLayout.findViewById(R.id.star_score);
        dynamic = (TextView) headViewLayout.findViewById(R.id.dynamic);
        mine_star_image_bg = (ViewPager) headViewLayout.findViewById(R.id.mine_star_image_bg);
        mine_fans_star_image_bg_number = (TextView) headViewLayout.findViewById(R.id.mine_fans_star_image_bg_number);
        star_image = (SimpleDraweeView) headViewLayout.findViewById(R.id.star_image);
        starIcon = (ImageView) headViewLayout.findViewById(R.id.role_star_icon);
        fansallnum = (TextView) headViewLayout.findViewById(R.id.fansallnum);
        rl_attention_list = headViewLayout.findViewById(R.id.rl_attention_list);
        rl_more = (LinearLayout) headViewLayout.findViewById(R.id.rl_more);
        initFansHeadView(headViewLayout);
        ll_star_attention.setOnClickListener(this);
        ll_sending_out_diamond.setOnClickListener(this);
        rl_attention_list.setOnClickListener(this);
        imgbtn_follow_in_starhome.setOnClickListener(this);
        rl_more.setOnClickListener(this);

        // In-list copy of the tab bar. It reuses the hot_activity and new_activity ids of the
        // pinned bar, so onClick handles clicks from both copies in the same cases.
        View headViewLayout1 = LayoutInflater.from(context).inflate(R.layout.find_activity_detail_head_select, null, false);
        dynamic_fragment = (TextView) headViewLayout1.findViewById(R.id.hot_activity);
        qingbao_fragment = (TextView) headViewLayout1.findViewById(R.id.new_activity);
        iv_dynamic = (ImageView) headViewLayout1.findViewById(R.id.iv_hot);
        iv_qingbao = (ImageView) headViewLayout1.findViewById(R.id.iv_new);
        dynamic_fragment.setText(R.string.person_tab_dynamic_str);
        qingbao_fragment.setText(R.string.person_tab_qingbao_str);
        dynamic_fragment.setOnClickListener(this);
        qingbao_fragment.setOnClickListener(this);
        lv.addHeaderView(headViewLayout1);
        // Inflated once and kept off the list; it is added as a header only when the active feed
        // is empty and removed whenever a tab is selected.
        bottomHeadView = LayoutInflater.from(context).inflate(R.layout.bottom_empty_layout, null, false);
        bottomEmptyView = (EmptyView) bottomHeadView.findViewById(R.id.bottom_empty_view);
    }

    private void initFansHeadView(View view) {
        // Pairs slot i of both arrays with the ids at index i of FANSHEADID and FANSHEADTAG, so an
        // avatar and its marker always share an index.
        for (int i = 0; i < 5; i++) {
            fansHeaders[i] = (SimpleDraweeView) view.findViewById(FANSHEADID[i]);
            fansHeaderTags[i] = (ImageView) view.findViewById(FANSHEADTAG[i]);
        }
    }

    @Override
    protected void initData() {
        // The title bar starts transparent with white icons so it blends with the cover image
        // until the scroll listener fades it in.
        setRightImg(R.mipmap.transparent_more);
        setLeftImg(R.mipmap.back_arrow_white);
        setTitleBarBackground(getResources().getColor(R.color.color_00ffffff));
        tv_diamond.setText(Tools.formatDataOther(0L));
        star_score.setText(Tools.formatDataOther(0L));
        callbackManager = CallbackManager.Factory.create();
        setTitleText(R.string.person_show_str);
        setTitleTextColor(getResources().getColor(R.color.white));
        Intent intent = getIntent();
        // The extra is read first. A VIEW intent from a link then replaces it with the star_uid
        // query value, which may be null if the link lacks it.
        starUid = intent.getStringExtra(STAR_UID);
        if (intent != null) {
            String action = intent.getAction();
            if (Intent.ACTION_VIEW.equals(action)) {
                Uri uri = intent.getData();
                if (uri != null) {
                    starUid = uri.getQueryParameter(KEY_H5_STAR_UID);
                    from_html = uri.getQueryParameter(KEY_H5_IS_HTML);
                }
            }
        }
        // Viewing one's own profile hides the follow button area, since the comparison uses the
        // logged-in user's uid.
        if (ElrevexApplication.get().getUser_2().getUid().equals(starUid)) {
            rl_followbtn_container.setVisibility(View.GONE);
        } else {
            rl_followbtn_container.setVisibility(View.VISIBLE);
        }
        // Without the stored login flag the screen asks the user to log in, opens LoginActivity
        // and closes itself without loading anything.
        boolean isLogin = (boolean) SpTools.getValue(StarHome.this, "isLogin", false);
        if (!isLogin) {
            showToast(getString(R.string.str_please_login_before));
            Intent toLoginActIntent = new Intent(StarHome.this, LoginActivity.class);
            startActivity(toLoginActIntent);
            finish();
        } else {
            if (ElrevexApplication.get().getUser_2().getUid().equals(starUid)) {
                iv_common_img_right.setVisibility(View.GONE);
                ll_bottom_more.setVisibility(View.GONE);
                // Own profile: the bottom action bar is hidden, and the refresh layout gets
                // full-size params with zero margins so it fills that space.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                lp.setMargins(0, 0, 0, 0);
                swipeLayout.setLayoutParams(lp);
            }
            // The adapter starts on the dynamic list, and the tab switches later call setList on
            // this same adapter instead of creating new ones.
            homeFeedsAdapter = new HomeFeedsAdapter(this, context, dynamicFeedlist, "0");
            lv.setAdapter(homeFeedsAdapter);
            // Placeholder pager adapter with no covers; setStarImageBg replaces it when the detail
            // response has any.
            adapter = new StarImageBgAdapter1(StarHome.this, null);
            mine_star_image_bg.setAdapter(adapter);
            // Pull-to-refresh is left to the SwipeRefreshLayout. Load-more starts off and is
            // turned on by setDynamicData or setQingbaoData once a page comes back non-empty.
            lv.setPullRefreshEnable(false);// 不允许刷新
            lv.setPullLoadEnable(false);// 不允许加载更多
            lv.setXListViewListener(this);
            getDataStarDetail(starUid, false);
            // First page of the dynamic feed. dynamicStart is still null here, so the response
            // clears the list before filling it.
            getDynamicData(dynamicStart, false, false);
        }
    }

    /**
     * @param isToTransfer true 时由不透明渐变为透明，否则由透明渐变为不透明
     */
    private void startPropertyAnim(View view, boolean isToTransfer) {
        // Steps alpha through six evenly spaced keyframes over 5000 ms and logs each animated
        // value.
        ObjectAnimator anim;
        if (isToTransfer) {
            anim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.8f, 0.6f, 0.4f, 0.2f, 0.0f);
        } else {
            anim = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 0.2f, 0.4f, 0.6f, 0.8f, 1f);
        }
        anim.setDuration(5000);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                LogInfo.log("king", value + "");
            }
        });
        anim.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 网络加载错误，重新加载
     *
     */
    @Override
    public void onReloadClick() {
        // Reloads the header and restarts the active feed from an empty cursor, so its cached list
        // is cleared. isRefresh stays false, so errors go to handleException, not a toast.
        getDataStarDetail(starUid, false);
        if (isDynamicShow) {
            dynamicStart = "";
            getDynamicData(dynamicStart, false, false);
        } else {
            qingbaoStart = "";
            getQingbaoData(qingbaoStart, false, false);
        }
    }

    @Override
    public void onRefresh() {
        // Same reload as onReloadClick, but with isRefresh true, so network errors only show a
        // toast instead of going through handleException.
        getDataStarDetail(starUid, true);
        if (isDynamicShow) {
            dynamicStart = "";
            getDynamicData(dynamicStart, true, false);
        } else {
            qingbaoStart = "";
            getQingbaoData(qingbaoStart, true, false);
        }
    }

    @Override
    public void onLoadMore() {
        // Passes the saved cursor, so the response appends to the active feed's list instead of
        // clearing it.
        if (isDynamicShow) {
            getDynamicData(dynamicStart, false, true);
        } else {
            getQingbaoData(qingbaoStart, false, true);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Opened from a web link with ishtml=1 and logged in, going back first starts
            // MainActivity so the user lands in the app.
            case R.id.iv_back:
                boolean isLogins = (boolean) SpTools.getValue(StarHome.this, "isLogin", false);
                if (isLogins) {
                    if (!TextUtils.isEmpty(from_html) && "1".equals(from_html)) {
                        Intent toMainActIntent = new Intent(StarHome.this, MainActivity.class);
                        startActivity(toMainActIntent);
                    }
                }
                break;
            case R.id.iv_common_img_right:
                // The top-right menu offers unfollow (flag "0") behind a confirmation when
                // following, and otherwise a one-item sheet that follows (flag "1").
                if ("1".equals(is_foucus)) {
                    new AlertDialog(context)
                            .builder()
                            .setTitle("取消追随后，你跟TA的追随等级将不再提升")
                            .setPositiveButton("取消追随", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    sendAttention("0");
                                }
                            }).setNegativeButton("放弃", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).show();
                } else {
                    new ActionSheetDialog(context).builder()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .addSheetItem("追随", ActionSheetDialog.SheetItemColor.Black,
                                    new ActionSheetDialog.OnSheetItemClickListener() {

                                        @Override
                                        public void onClick(int which) {
                                            sendAttention("1");
                                        }
                                    }).show();
                }
                break;
            case R.id.hot_activity:
                showDynamicAdapter();
                break;
            case R.id.new_activity:
                showQingbaoAdapter();
                break;
            case R.id.rl_more:
                // Opens the full info screen for this uid; the header row and the buttons below it
                // pass the uid under STAR_UID as well.
                Intent in = new Intent(StarHome.this, FansWatchStarInfoActivity.class);
                in.putExtra(STAR_UID, starUid);
                startActivity(in);
                break;
            case R.id.imgbtn_follow_in_starhome:
                sendAttention("1");
                break;
            case R.id.tv_artist_level:
                Intent relativeStarIntent = new Intent(this, RelationFansStar.class);
                relativeStarIntent.putExtra(STAR_UID, starUid);
                startActivity(relativeStarIntent);
                break;
            case R.id.rl_attention_list:
                Intent intent = new Intent(StarHome.this, FansContributionAcitivity.class);
                intent.putExtra(STAR_UID, starUid);
                startActivity(intent);
                break;
            case R.id.publish_info:// 发情报
                showChoise();
                break;
            case R.id.take_star:// 追星玩
                // Chat needs a follow first. When following, BottomDialog gets data 2, the chat
                // level threshold as data2 and the uid as data1.
                if ("1".equals(is_foucus)) {
                    BottomDialog dialog = new BottomDialog();
                    Bundle bundle = new Bundle();
                    bundle.putInt("data", 2);
                    bundle.putInt("data2", takeRelLevel);
                    bundle.putString("data1", starUid);
                    dialog.setArguments(bundle);
                    dialog.show(getSupportFragmentManager(), BottomDialog.TAG);
                } else {
                    new ActionSheetDialog(context).builder().setCancelable(false).setTitle("追随后才有机会对话")
                            .setCanceledOnTouchOutside(false)
                            .addSheetItem("追随", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {

                                @Override
                                public void onClick(int which) {
                                    sendAttention("1");
                                }
                            }).show();
                }
                break;
            case R.id.share_star:
                // Uses the share config stored under key "7" and fills its placeholders with this
                // profile's values; nothing happens if that config is missing.
                ShareConfigBean shareConfigItem = ShareUtils.getInstance().getNewShareConfigItem("7");
                if (shareConfigItem != null) {
                    // replaceAll treats its first argument as a regex, so the braces are escaped.
                    // Its replacement treats '$' and '\' as special, so nickname is quoted and
                    // inserted as it stands.
                    shareConfigItem.setShareUrl(shareConfigItem.getShareUrl().replaceAll("\\{star_uid\\}", starUid));
                    shareConfigItem.setTitle(shareConfigItem.getTitle().replaceAll("\\{nickname\\}", Matcher.quoteReplacement(nickname)));
                    shareConfigItem.setContent(shareConfigItem.getContent().replaceAll("\\{nickname\\}", Matcher.quoteReplacement(nickname)));
                    shareConfigItem.setStarUid(starUid);
                    // The first cover image, saved from the detail response, replaces the config's
                    // icon when one was loaded.
                    if (!TextUtils.isEmpty(shareIconUrl)) {
                        shareConfigItem.setIcon(shareIconUrl);
                    }
                    new ShareDialog(context, shareConfigItem, callbackManager).builder().setCanceledOnTouchOutside(true)
                            .show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Switching tabs restyles both tab-bar copies and drops the empty-state header. The cached
     * list is shown without a request when it has items. Otherwise it fetches from the saved
     * cursor with isRefresh true, so a failure only shows a toast.
     */
    public void showDynamicAdapter() {
        isDynamicShow = true;
        lv.removeHeaderView(bottomHeadView);
        dynamic_fragment.setTextColor(getResources().getColor(R.color.font_deep_black));
        qingbao_fragment.setTextColor(getResources().getColor(R.color.point_erected));
        dynamic_activity_detail.setTextColor(getResources().getColor(R.color.font_deep_black));
        qingbao_activity_detail.setTextColor(getResources().getColor(R.color.point_erected));
        iv_dynamic_detail.setVisibility(View.VISIBLE);
        iv_qingbao_detail.setVisibility(View.GONE);
        iv_dynamic.setVisibility(View.VISIBLE);
        iv_qingbao.setVisibility(View.GONE);
        if (dynamicFeedlist == null || dynamicFeedlist.size() == 0) {
            getDynamicData(dynamicStart, true, false);
        } else {
            homeFeedsAdapter.setList(dynamicFeedlist);
        }
    }

    /**
     * Mirror of showDynamicAdapter for the qingbao feed; isDynamicShow is cleared first so later
     * refresh and load-more calls target this feed.
     */
    public void showQingbaoAdapter() {
        isDynamicShow = false;
        lv.removeHeaderView(bottomHeadView);
        qingbao_fragment.setTextColor(getResources().getColor(R.color.font_deep_black));
        dynamic_fragment.setTextColor(getResources().getColor(R.color.point_erected));
        qingbao_activity_detail.setTextColor(getResources().getColor(R.color.font_deep_black));
        dynamic_activity_detail.setTextColor(getResources().getColor(R.color.point_erected));
        iv_dynamic_detail.setVisibility(View.GONE);
        iv_qingbao_detail.setVisibility(View.VISIBLE);
        iv_dynamic.setVisibility(View.GONE);
        iv_qingbao.setVisibility(View.VISIBLE);
        if (qingbaoFeedlist == null || qingbaoFeedlist.size() == 0) {
            getQingbaoData(qingbaoStart, true, false);
        } else {
            homeFeedsAdapter.setList(qingbaoFeedlist);
        }
    }

    /**
     * 发情报：首次显示引导蒙层，否则弹窗选择图片或视频
     *
     */
    private void showGuide() {
        // The guide flag is stored per logged-in uid and defaults to true, so each account sees
        // the guide once. The flag is written false as soon as the pop appears, before the user
        // taps it.
        if ((boolean) SpTools.getValue(StarHome.this,
                "is_first_show_pop_for_mask_" + ElrevexApplication.get().getUser_2().getUid(), true)) {
            popUtils = new PopUtils();
            popUtils.showPop(StarHome.this, R.layout.layout_pop, R.id.img_pop_id, null, false, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // After dismissing, showChoise runs the whole check again; with the flag now
                    // false it reaches the picture/video sheet through showGuide.
                    popUtils.disPop();
                    showChoise();
                }
            });
            SpTools.saveValue(StarHome.this,
                    "is_first_show_pop_for_mask_" + ElrevexApplication.get().getUser_2().getUid(), false);
        } else {
            showVideoImg();
        }
    }

    /**
     * 底部弹题 图片或视频（发情报）
     *
     */
    private void showVideoImg() {
        // Both choices pass the same three extras, so the publish screens receive the profile's
        // nickname and uid whichever media type is picked.
        new ActionSheetDialog(context).builder().setCancelable(false).setCanceledOnTouchOutside(false)
                .addSheetItem("图片", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onClick(int which) {
                        Intent intent1 = new Intent(context, ReleaseImageActivity.class);
                        intent1.putExtra("send_star_information", true);
                        intent1.putExtra("star_nickname", nickname);
                        intent1.putExtra("publish_star_id", starUid);
                        context.startActivity(intent1);
                    }
                }).addSheetItem("小视频", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onClick(int which) {
                        Intent intent1 = new Intent(context, ReleaseVideoActivity.class);
                        intent1.putExtra("send_star_information", true);
                        intent1.putExtra("star_nickname", nickname);
                        intent1.putExtra("publish_star_id", starUid);
                        context.startActivity(intent1);
                    }
                }).show();
    }

    private void showChoise() {
        // Publishing needs a follow and a level of at least pubRelLevel. Example: newlevel 3 with
        // pubRelLevel 5 opens BottomDialog with data 1 and threshold 5. newlevel 5 or higher goes
        // on to showGuide.
        if ("1".equals(is_foucus)) {
            if (newlevel >= pubRelLevel) {
                showGuide();
            } else {
                BottomDialog dialog = new BottomDialog();
                Bundle bundle = new Bundle();
                bundle.putInt("data", 1);
                bundle.putInt("data2", pubRelLevel);
                bundle.putString("data1", starUid);
                dialog.setArguments(bundle);
                dialog.show(getSupportFragmentManager(), BottomDialog.TAG);
            }
        } else {
            new ActionSheetDialog(context).builder().setTitle("追随后才有机会发情报").setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .addSheetItem("追随", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {

                        @Override
                        public void onClick(int which) {
                            sendAttention("1");
                        }
                    }).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding to the Facebook CallbackManager lets the share dialog receive the results of
        // activities it started.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 追随业务
     */
    private void sendAttention(final String flag) {
        ApiRequest.sendAttention(starUid, flag, new GenericsCallback<FocusResponse>(
                new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                handleException(e, getResources().getString(R.string.attetnion_exception));
            }

            @Override
            public void onResponse(FocusResponse response, int id) {
                // Follow state changes only when responseHandle returns false and the head status
                // is 1. Any other status only shows a toast.
                if (!HttpResponseUtils.responseHandle(response)) {
                    if (response.getHead().getStatus() == 1) {
                        // Unfollow takes the new level from the response so the publish gate in
                        // showChoise uses it, and posts an extra plain refresh event before the
                        // common one.
                        if ("0".equals(flag)) {
                            showToast(getResources().getString(R.string.cancel_attention_success));
                            setNotAttention();
                            is_foucus = "0";
                            newlevel = ((Focus) response.getBody()).level;
                            EventBus.getDefault().post(new UserIsRefreshDataEvent());
                        } else {
                            showToast(getResources().getString(R.string.attention_success));
                            // Following shows the level name from the response in place of the
                            // follow button; newlevel keeps its previous value until the next
                            // detail load.
                            setIsAttention(((Focus) response.getBody()).level_name);
                            is_foucus = "1";
                        }
                        // 刷新关注明星列表
                        UserIsRefreshDataEvent event = new UserIsRefreshDataEvent();
                        event.isRefreshData = true;
                        EventBus.getDefault().post(event);
                    } else {
                        if ("0".equals(flag)) {
                            showToast(getResources().getString(R.string.cancel_attention_success));
                        } else {
                            showToast(getResources().getString(R.string.attention_fail));
                        }
                    }

                }
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }
        });
    }

    public void getDynamicData(final String page, final boolean isRefresh, final boolean isLoadMore) {
        ApiRequest.getHomeFeed(dynamicType, starUid, page, new GenericsCallback<FolloingResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Both list indicators are stopped on failure. Refresh and load-more show a short
                // toast, while the first load hands the exception to handleException.
                lv.stopRefresh();
                lv.stopLoadMore();
                if (isRefresh || isLoadMore) {
                    showToast(R.string.live_net_not_availabe_title);
                } else {
                    handleException(e);
                }
            }

            @Override
            public void onResponse(FolloingResponse response, int id) {
                // An empty cursor marks a first-page request, so the old items are dropped before
                // the new page is appended; a non-empty cursor appends.
                if (TextUtils.isEmpty(page)) {
                    dynamicFeedlist.clear();
                }
                setDynamicData(response);
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }
        });
    }

    /**
     * 星报列表
     *
     * @param page 分页参数，为空时清空已有列表
     */
    public void getQingbaoData(final String page, final boolean isRefresh, final boolean isLoadMore) {
        ApiRequest.getHomeFeed(qingbaoType, starUid, page, new GenericsCallback<FolloingResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                lv.stopRefresh();
                lv.stopLoadMore();
                if (isRefresh || isLoadMore) {
                    showToast(R.string.live_net_not_availabe_title);
                } else {
                    handleException(e);
                }
            }

            @Override
            public void onResponse(FolloingResponse response, int id) {
                // Same clear-then-append rule as the dynamic feed, applied to the qingbao cache.
                if (TextUtils.isEmpty(page)) {
                    qingbaoFeedlist.clear();
                }
                setQingbaoData(response);
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }
        });
    }

    private void setDynamicData(FolloingResponse response) {
        lv.stopRefresh();
        swipeLayout.setRefreshing(false);
        if (!HttpResponseUtils.responseHandle(response)) {
            // The next cursor is saved before the items are read, so the next onLoadMore continues
            // from this page's end.
            dynamicStart = response.getBody().getStart();
            List<FollowingListBean.FeedlistBean> tempfeedlist = ((FollowingListBean) response.getBody()).getFeedlist();
            // An empty page turns load-more off, so the end of the feed stops further requests
            // until a refresh brings items back.
            if (tempfeedlist.size() == 0) {
                lv.setPullLoadEnable(false);
            } else {
                lv.setPullLoadEnable(true);
            }
            if (tempfeedlist.size() > 0) {
                dynamicFeedlist.addAll(tempfeedlist);
            }
            homeFeedsAdapter.setList(dynamicFeedlist);
            // With no items at all, the empty-state view is added as a list header. It is removed
            // first so repeated empty responses never add it twice.
            if (dynamicFeedlist.size() == 0) {
                bottomEmptyView.setLoadingState(TAG1, EmptyView.LoadingState.EMPTY);
                lv.removeHeaderView(bottomHeadView);
                lv.addHeaderView(bottomHeadView);
            }
            // The flag follows the feed whose response arrived last, so refresh and load-more
            // target the list that was just put into the adapter.
            isDynamicShow = true;
        }
    }

    private void setQingbaoData(FolloingResponse response) {
        lv.stopRefresh();
        swipeLayout.setRefreshing(false);
        if (!HttpResponseUtils.responseHandle(response)) {
            // Same paging, empty-state and adapter steps as setDynamicData, using the qingbao
            // cursor, list and TAG2.
            qingbaoStart = response.getBody().getStart();
            List<FollowingListBean.FeedlistBean> tempfeedlist = ((FollowingListBean) response.getBody()).getFeedlist();
            if (tempfeedlist.size() == 0) {
                lv.setPullLoadEnable(false);
            } else {
                lv.setPullLoadEnable(true);
            }
            if (tempfeedlist.size() > 0) {
                qingbaoFeedlist.addAll(tempfeedlist);
            }
            homeFeedsAdapter.setList(qingbaoFeedlist);
            if (qingbaoFeedlist.size() == 0) {
                bottomEmptyView.setLoadingState(TAG2, EmptyView.LoadingState.EMPTY);
                lv.removeHeaderView(bottomHeadView);
                lv.addHeaderView(bottomHeadView);
            }
            isDynamicShow = false;
        }
    }

    /**
     * 明星详情
     */
    public void getDataStarDetail(String starUid, final boolean isRefresh) {
        ApiRequest.getInstance().getStarHome(starUid, new GenericsCallback<StarHomeBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The failing detail request also ends the swipe spinner. Only a user-started
                // refresh shows a toast; the first load goes to handleException.
                swipeLayout.setRefreshing(false);
                lv.stopRefresh();
                if (isRefresh) {
                    showToast(R.string.live_net_not_availabe_title);
                } else {
                    handleException(e);
                }
            }

            @Override
            public void onResponse(StarHomeBean response, int id) {
                swipeLayout.setRefreshing(false);
                lv.stopRefresh();
                lv.setVisibility(View.VISIBLE);
                // The full-screen loading view is cleared on any response, even one that
                // responseHandle then treats as an error.
                emptyView.setLoadingState(TAG, EmptyView.LoadingState.NORMAL, true);
                if (!HttpResponseUtils.responseHandle(response)) {
                    ll_bottom_more.setVisibility(View.VISIBLE);
                    StarHomeBean.BodyEntity b = response.getBody();
                    is_foucus = b.is_foucus;
                    final ArrayList<CoverList> starImageBgList = (ArrayList<CoverList>) b.cover_list;
                    // The first cover's picture becomes the share icon; with no covers the
                    // previous value, if any, is kept.
                    if (starImageBgList.size() > 0) {
                        shareIconUrl = starImageBgList.get(0).getPic_url();
                    }
                    setStarImageBg(response.getBody().cover_list);
                    nickname = b.nickname;
                    star_image.setImageURI(Uri.parse(b.head_img));
                    star_name.setText(nickname);
                    tv_diamond.setText(Tools.formatDataOther(response.getBody().sendDoTotal));// 送钻
                    setSexIcon(b.sex);
                    star_resume.setText(b.resume);
                    star_score.setText(Tools.formatDataOther(b.hotrate));
                    star_elrevex_id.setText("拉近号:" + b.lajinid);
                    SpTools.setStarMarkerImageIcon(StarHome.this, starIcon, b.getStarMarker(),
                            R.mipmap.star);
                    // The follow button and the level label are switched to match the server's
                    // flag on every detail load.
                    if ("1".equals(is_foucus)) {
                        setIsAttention(b.rel_level.level_name);
                    } else {
                        setNotAttention();
                    }
                    // Integer.parseInt throws NumberFormatException if the level string is not a
                    // decimal integer, which would stop this handler before the thresholds and
                    // fans are set.
                    newlevel = Integer.parseInt(b.rel_level.level);
                    List<StarHomeBean.BodyEntity.prgList> prg_list = b.prg_list;
                    // Entries with prg_type 1 set the publish threshold and type 2 the chat
                    // threshold. A later entry of the same type overwrites an earlier one, and
                    // types without an entry keep their previous value.
                    for (int i = 0; i < prg_list.size(); i++) {
                        StarHomeBean.BodyEntity.prgList p = prg_list.get(i);
                        if (p.prg_type == 1) {
                            pubRelLevel = p.rel_level;
                        } else if (p.prg_type == 2) {
                            takeRelLevel = p.rel_level;
                        }
                    }
                    setFansData(b);
                }
            }
        });
    }

    /**
     * 设置明星性别
     *
     * @param sex
     */
    public void setSexIcon(String sex) {
        Drawable img_off = null;
        // Only "1" and "2" pick an icon; any other value, including null, leaves the name's
        // current drawable unchanged.
        if ("1".equals(sex)) {
            // 男
            img_off = getResources().getDrawable(R.mipmap.icon_boy);
        } else if ("2".equals(sex)) {
            // 女
            img_off = getResources().getDrawable(R.mipmap.icon_girl);
        }
        if (img_off != null) {
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // minimum size first or nothing would show.
            img_off.setBounds(0, 0, img_off.getMinimumWidth(),
                    img_off.getMinimumHeight());
            star_name.setCompoundDrawables(null, null, img_off, null);
        }
    }

    /**
     * The follow button and the level label are shown one at a time; these two methods always set
     * both views together.
     */
    private void setNotAttention() {
        imgbtn_follow_in_starhome.setVisibility(View.VISIBLE);
        tv_artist_level.setVisibility(View.GONE);
    }

    private void setIsAttention(String level_name) {
        imgbtn_follow_in_starhome.setVisibility(View.GONE);
        tv_artist_level.setVisibility(View.VISIBLE);
        tv_artist_level.setText(level_name);
    }

    private void setFansData(StarHomeBean.BodyEntity b) {
        // The cached fans list is rebuilt from each detail response, and the count text uses
        // b.followers, not the size of the top list.
        fansLists.clear();
        fansallnum.setText(getString(R.string.str_fans_numbers, b.followers));
        fansLists.addAll(b.followers_tops);
        if (fansLists != null && fansLists.size() > 0) {
            int fansSize = fansLists.size();
            // At most five fans are shown, one per slot. Example: eight fans fill slots 0 to 4 and
            // the rest are ignored.
            if (fansSize > 5) {
                fansSize = 5;
            }
            for (int i = 0; i < fansSize; i++) {
                Fans fan = fansLists.get(i);
                String url = fan.head_img;
                // A missing avatar URL becomes an empty string so Uri.parse never receives null.
                if (TextUtils.isEmpty(url)) {
                    url = "";
                }
                fansHeaders[i].setImageURI(Uri.parse(url));
                // Fans whose role is "1" get their marker icon shown in the matching tag slot.
                if ("1".equals(fan.role)) {// 明星
                    fansHeaderTags[i].setVisibility(View.VISIBLE);
                    SpTools.setStarMarkerImageIcon(this, fansHeaderTags[i], fan.starMarker, R.mipmap.star);
                }
            }
        }
    }

    public void setStarImageBg(final List<CoverList> list) {
        if (list != null && list.size() > 0) {
            // The counter starts at "1/n" because the new adapter opens on the first page.
            mine_fans_star_image_bg_number.setText("1/" + list.size());
            adapter = new StarImageBgAdapter1(StarHome.this, list);
            mine_star_image_bg.setAdapter(adapter);
            // On one's own profile the cover adapter gets setSkip(true); every other profile gets
            // false.
            if (starUid.equals(ElrevexApplication.get().getUser_2().getUid())) {
                adapter.setSkip(true);
            } else {
                adapter.setSkip(false);
            }
            mine_star_image_bg.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                int x = 2;

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Pager positions are 0-based, so one is added for display. Example: position
                    // 2 of 5 covers shows "3/5".
                    position++;
                    mine_fans_star_image_bg_number.setText(position + "/" + list.size());
                }
            });
        } else {
            // With no covers the counter is blanked, and the placeholder adapter set in initData
            // stays on the pager.
            mine_fans_star_image_bg_number.setText("");
        }
    }

    /**
     * greenrobot EventBus delivers events to methods named onEventMainThread on the main thread,
     * so the view updates in onRefresh run safely. Code 26 starts the same full reload as a
     * pull-to-refresh.
     */
    public void onEventMainThread(AbsEvent event) {
        switch (event.eventCode) {
            case 26:
                onRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach this screen only while it
        // exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onBackPressed() {
        // An open guide pop takes the back press and is dismissed without leaving the screen.
        if (popUtils != null && popUtils.isShowing()) {// 如果popUtils不为空是正在显示
            popUtils.disPop();
        } else {
            // Same link-return rule as the back icon: opened with ishtml=1 and logged in,
            // MainActivity is started before the normal back handling finishes this screen.
            boolean isLogins = (boolean) SpTools.getValue(StarHome.this, "isLogin", false);
            if (isLogins) {
                if (!TextUtils.isEmpty(from_html) && "1".equals(from_html)) {
                    Intent toMainActIntent = new Intent(StarHome.this, MainActivity.class);
                    startActivity(toMainActIntent);
                }
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
