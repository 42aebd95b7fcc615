/*
 * Builds the personal-center screen in one of two layouts. The layout is chosen when the view is
 * created: a logged-in user whose role is "1" gets the star layout, and anyone else, including no
 * user at all, gets the fan layout. initView inflates and wires the chosen layout, and initData
 * fills it first from the cached user JSON and then from a network request. Pull-to-refresh, the
 * EventBus refresh event and getNewData all re-run the loader that matches the role. Views of the
 * other layout are never looked up, so each method that touches views checks the role again before
 * choosing which fields to use. The unread-message badge is fetched on its own by getNewMsg and
 * shown both here and in the hosting MainActivity.
 */
package com.elrevex.live.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.core.utils.GsonUtil;
import com.common.core.utils.SpTools;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.Constant;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;
import com.elrevex.live.adapter.mine.StarHomeFansAdapter;
import com.elrevex.live.adapter.mine.star.StarImageBgAdapter;
import com.elrevex.live.base.BaseFragment;
import com.elrevex.live.bean.common.Fans;
import com.elrevex.live.bean.message.MessageNumber;
import com.elrevex.live.bean.mine.fancs.ArtistInfoList;
import com.elrevex.live.bean.mine.fancs.FancsMy;
import com.elrevex.live.bean.mine.star.CoverList;
import com.elrevex.live.bean.mine.star.StarView;
import com.elrevex.live.bean.user.User;
import com.elrevex.live.builder.RequestParamsExtension;
import com.elrevex.live.event.AbsEvent;
import com.elrevex.live.event.OpenLiveListEvent;
import com.elrevex.live.event.UserGoSqureEvent;
import com.elrevex.live.event.UserIsRefreshDataEvent;
import com.elrevex.live.net.ApiRequest;
import com.elrevex.live.ui.MainActivity;
import com.elrevex.live.ui.mine.common.FansLeaderboard;
import com.elrevex.live.ui.mine.common.StarMyArtist;
import com.elrevex.live.ui.mine.common.UserActivityActivity;
import com.elrevex.live.ui.mine.fans.FansInfoActivity;
import com.elrevex.live.ui.mine.fans.InformationFansActivity;
import com.elrevex.live.ui.mine.fans.InviteLookActivity;
import com.elrevex.live.ui.mine.fans.SettingActivity;
import com.elrevex.live.ui.mine.fans.StarHome;
import com.elrevex.live.ui.mine.message.MessageActivity;
import com.elrevex.live.ui.mine.star.DynamicActivity;
import com.elrevex.live.ui.mine.star.InformationActivity;
import com.elrevex.live.ui.mine.star.InviteFansActivity;
import com.elrevex.live.ui.mine.star.StarInfo;
import com.elrevex.live.ui.user.LoginActivity;
import com.elrevex.live.utils.CommonUtils;
import com.elrevex.live.utils.HttpResponseUtils;
import com.elrevex.live.widget.CirclePagerIndicator;
import com.elrevex.live.widget.HorizontialListView;
import com.elrevex.live.widget.coverflow.CoverFlowAdapter;
import com.elrevex.live.widget.coverflow.CoverFlowView;
import com.elrevex.live.widget.RecyclerItemClickListener;
import com.ta.utdid2.android.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UserFragment extends BaseFragment  implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private ImageView mLiveDefault;
    private TextView fansallnum;
    private LinearLayout ll_star_attention;
    private RelativeLayout rl_attention_list;
    private ImageView star_attention;
    private TextView my_star_attention;
    private ImageView star_bg_default;
    private LinearLayout rl_more;
    private RelativeLayout mine_star_my_messgae_item;
    private TextView mine_star_my_messgae_tv;
    private TextView mine_star_my_messgae_tv_small;
    private RelativeLayout mRlDynamicItem;
    private TextView mTvDynamicsNum;
    private RelativeLayout mRLIntelligenceItem;
    private TextView mTvInfomationsNum;
    private RelativeLayout mRlDoingsItem;
    private TextView mTvMyDoingsNum;
    private RelativeLayout mRlFollowItem;
    private TextView mTvFollowsNum;
    private RelativeLayout mRlInviteFans;
    private RelativeLayout mRlSatrInfoItem;
    private RelativeLayout mRlSettingItem;
    private TextView dynamic;
    /**
     * Stars the fan follows, taken from the fan-center reply. The cover flow places entry i at
     * adapter position i + 2, so the click and selection handlers subtract 2 to get back to this
     * list.
     */
    private List<ArtistInfoList> cardModels;
    private SwipeRefreshLayout mUserSwipeLayout;
    /**
     * Created on the first non-empty fan-center reply and reused afterwards through setData, so
     * later refreshes replace the cards without setting a new adapter on the cover flow.
     */
    private CoverFlowAdapter coverFlowAdapter;

    /**
     * Shown in place of the cover flow and its indicator when the fan follows no stars; its button
     * posts UserGoSqureEvent.
     */
    private RelativeLayout coverFlowViewEmpty;

    /**
     * 粉丝个人中心
     */
    private RelativeLayout mRlFancsInfos;
    private SimpleDraweeView mIvFancsImage;
    private TextView mTvFancsName;
    private TextView mTvFancsResume;

    private CoverFlowView coverFlowView;
    private CirclePagerIndicator indicator;
    private RelativeLayout mRlMyArtist;
    private TextView mTvfansMyArtistNumber;
    private RelativeLayout mRlMyIntelligence;
    private TextView mTvMyfansIntelligenceNumber;
    private RelativeLayout mRlMyDoings;
    private TextView mTvMyfansDoingsNumber;
    private RelativeLayout mRlFansInfo;
    private RelativeLayout mRlSetting;
    private TextView mine_fans_star_image_bg_number;

    private TextView star_name;//明星名字
    private TextView star_resume;//明星签名
    private TextView star_score;
    private ViewPager mine_star_image_bg;
    private StarImageBgAdapter adapter;
    private SimpleDraweeView star_image;
    private RelativeLayout mine_fans_my_messgae_item;
    private TextView mine_fans_my_messgae_tv;
    private TextView mine_fans_my_messgae_tv_small;
    private LinearLayout starLiveList;
    private RelativeLayout mine_fans_invite_look;
    /**
     * Set the first time onHiddenChanged sees this fragment become visible with cover-flow items
     * loaded, so the delayed re-centering runs only once.
     */
    private boolean isInited;
    StarHomeFansAdapter fansAdapter;
    HorizontialListView hl_fans;
    /**
     * After setFansData this is the same list object as the reply's followers_tops, padded in
     * place with blank Fans entries.
     */
    public List<Fans> fansLists = new ArrayList<>();
    /**
     * Uid passed to FansLeaderboard. initData defaults it to the logged-in user's uid when it is
     * still null, and each non-empty fan-center reply overwrites it with the first followed star's
     * uid.
     */
    private String starUid;
    private TextView star_elrevex_id;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        View inflate = null;
        // The layout is fixed here for the life of this view. A null user is treated as a fan, and
        // the role is compared as the string "1".
        if (ElrevexApplication.get().getUser_2() != null && ElrevexApplication.get().getUser_2().getRole().equals("1")) {//判断是否是明星
            inflate = View.inflate(context, R.layout.user_fragment_star_mine, null);
            //初始化swipeRefreshLayout
            mUserSwipeLayout = (SwipeRefreshLayout) inflate.findViewById(R.id.user_star_swipeLayout);
            //初始化头部视图
            initviewHeader(inflate);
            //初始化明星个人信息
            mine_star_my_messgae_item = (RelativeLayout) inflate.findViewById(R.id.mine_star_my_messgae_item);//消息
            mine_star_my_messgae_tv = (TextView) inflate.findViewById(R.id.mine_star_my_messgae_tv);
            mine_star_my_messgae_tv_small = (TextView) inflate.findViewById(R.id.mine_star_my_messgae_tv_small);
            mRlDynamicItem = (RelativeLayout) inflate.findViewById(R.id.mine_star_my_dynamic_item);//我的动态
            mTvDynamicsNum = (TextView) inflate.findViewById(R.id.star_dynamics_num);
            mRLIntelligenceItem = (RelativeLayout) inflate.findViewById(R.id.mine_star_my_intelligence_item);//我的资讯
            mTvInfomationsNum = (TextView) inflate.findViewById(R.id.star_infomations_num);
            mRlDoingsItem = (RelativeLayout) inflate.findViewById(R.id.mine_star_my_doings_item);//我的事件
            mTvMyDoingsNum = (TextView) inflate.findViewById(R.id.mine_star_my_doings_num);
            mRlFollowItem = (RelativeLayout) inflate.findViewById(R.id.mine_star_follow_item);//我的关注
            mTvFollowsNum = (TextView) inflate.findViewById(R.id.star_follows_num);
            mRlInviteFans = (RelativeLayout) inflate.findViewById(R.id.mine_star_invite_fans_item);//邀请粉头
            mRlSatrInfoItem = (RelativeLayout) inflate.findViewById(R.id.mine_star_star_info_item);//艺人信息
            mRlSettingItem = (RelativeLayout) inflate.findViewById(R.id.mine_star_setting_item);//设置
            //swipeRefreshLayout
            mUserSwipeLayout.setOnRefreshListener(this);
            CommonUtils.setColorSchemeResources(mUserSwipeLayout);
            //初始化
            mine_star_my_messgae_item.setOnClickListener(this);//消息
            star_bg_default.setOnClickListener(this);
            star_name.setOnClickListener(this);
            mRlDynamicItem.setOnClickListener(this);//我的动态
            mRLIntelligenceItem.setOnClickListener(this);//我的资讯
            mRlDoingsItem.setOnClickListener(this);//我的事件
            mRlFollowItem.setOnClickListener(this);//我的关注
            mRlInviteFans.setOnClickListener(this);//邀请粉头
            mRlSatrInfoItem.setOnClickListener(this);//艺人信息
            mRlSettingItem.setOnClickListener(this);//设置

        } else {//如果不是明星
            inflate = View.inflate(context, R.layout.user_fragment_fancs_mine, null);//粉头
            //swipeRefreshLayout
            mUserSwipeLayout = (SwipeRefreshLayout) inflate.findViewById(R.id.user_fans_swipeLayout);
            mine_fans_invite_look = (RelativeLayout) inflate.findViewById(R.id.mine_fans_invite_look);
            mine_fans_my_messgae_item = (RelativeLayout) inflate.findViewById(R.id.mine_fans_my_messgae_item);//消息

            mine_fans_my_messgae_tv = (TextView) inflate.findViewById(R.id.mine_fans_my_messgae_tv);
            mine_fans_my_messgae_tv_small = (TextView) inflate.findViewById(R.id.mine_fans_my_messgae_tv_small);
            starLiveList = (LinearLayout) inflate.findViewById(R.id.star_live_list);
            mRlFancsInfos = (RelativeLayout) inflate.findViewById(R.id.mine_fancs_infos);//个人信息
            mIvFancsImage = (SimpleDraweeView) inflate.findViewById(R.id.mine_fancs_image);
            mTvFancsName = (TextView) inflate.findViewById(R.id.mine_fancs_name);
            mTvFancsResume = (TextView) inflate.findViewById(R.id.mine_fancs_resume);
            mRlMyArtist = (RelativeLayout) inflate.findViewById(R.id.mine_my_artist);//我的明星
            mTvfansMyArtistNumber = (TextView) inflate.findViewById(R.id.mine_my_artist_num);
            mRlMyIntelligence = (RelativeLayout) inflate.findViewById(R.id.mine_my_intelligence);//我的资讯
            mTvMyfansIntelligenceNumber = (TextView) inflate.findViewById(R.id.mine_my_intelligence_num);
            mRlMyDoings = (RelativeLayout) inflate.findViewById(R.id.mine_my_doings);//我的事件
            mTvMyfansDoingsNumber = (TextView) inflate.findViewById(R.id.mine_my_doings_num);
            mRlFansInfo = (RelativeLayout) inflate.findViewById(R.id.mine_fans_info);//个人信息
            mRlSetting = (RelativeLayout) inflate.findViewById(R.id.mine_setting);//设置
            mLiveDefault = (ImageView) inflate.findViewById(R.id.star_live_default);

            coverFlowView = (CoverFlowView) inflate.findViewById(R.id.fragment_user_star_cover_flow);
            indicator = (CirclePagerIndicator) inflate.findViewById(R.id.fragment_user_star_cover_flow_indicator);
            coverFlowViewEmpty = (RelativeLayout) inflate.findViewById(R.id.fragment_user_star_cover_flow_empty);

            mUserSwipeLayout.setOnRefreshListener(this);
            CommonUtils.setColorSchemeResources(mUserSwipeLayout);

            inflate.findViewById(R.id.fragment_user_star_cover_flow_empty_btn).setOnClickListener(this);
            mine_fans_invite_look.setOnClickListener(this);//邀请看
            mine_fans_my_messgae_item.setOnClickListener(this);
            mRlFancsInfos.setOnClickListener(this);//粉头信息
            mRlMyArtist.setOnClickListener(this);//我的明星
            mRlMyIntelligence.setOnClickListener(this);//我的资讯
            mRlMyDoings.setOnClickListener(this);//我的事件
            mRlFansInfo.setOnClickListener(this);//个人信息
            mRlSetting.setOnClickListener(this);

            // The fan layout hosts a horizontal cover flow of followed stars, with a dot indicator
            // and an empty-state panel as the alternative.
            coverFlowView.setOrientation(2);
            // While a finger drags across the cover flow, pull-to-refresh is switched off so the
            // drag is not taken as a refresh gesture. It is switched back on at UP or CANCEL.
            // Returning false leaves the event for the cover flow to handle.
            coverFlowView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            mUserSwipeLayout.setEnabled(false);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            mUserSwipeLayout.setEnabled(true);
                            break;
                    }
                    return false;
                }
            });
            coverFlowView.setCoverFlowListener(new CoverFlowView.CoverFlowItemListener() {
                @Override
                public void onItemSelected(int position) {
                    // When the adapter reports the selected position as a border slot, the view is
                    // nudged one step back inside. For example, position 1 scrolls to 2, and a
                    // border above 1 scrolls one step down.
                    if (coverFlowAdapter.isBorder(position)) {
                        if (position > 1) {
                            coverFlowView.scrollToCenter(position - 1);
                        } else {
                            coverFlowView.scrollToCenter(position + 1);
                        }
                    } else {
                        // Real cards start at position 2, so position 4, for example, lights
                        // indicator dot 2.
                        indicator.setCurrentIndex(position - 2);
                    }
                }

                @Override
                public void onItemChanged(int position) {

                }
            });
            coverFlowView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(),
                    new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {

                            // Positions 0 and 1 hold no card, so taps on them are ignored.
                            if (position < 2) {
                                return;
                            }
                            int model_position = position - 2;
                            // Taps past the end of cardModels are ignored. With three stars, for
                            // example, position 4 maps to entry 2 and opens it, while position 5
                            // maps to entry 3 and does nothing.
                            if (model_position < cardModels.size()) {
                                coverFlowView.scrollToCenter(position);
                                Intent intent = new Intent(getActivity(), StarHome.class);
                                // StarHome receives the tapped star's uid under the "starUid"
                                // extra.
                                intent.putExtra("starUid", cardModels.get(model_position).star_uid);
                                startActivity(intent);
                            }

                        }

                    }));
        }

        return inflate;
    }

    /**
     * Looks up the star header views, which are used only by the star layout. The follow block is
     * hidden, and the follower list, its count row and the more row are wired to onClick.
     */
    private void initviewHeader(View view) {
        star_bg_default = (ImageView) view.findViewById(R.id.star_bg_default);//默认图片
        ll_star_attention = (LinearLayout) view.findViewById(R.id.ll_star_attention);
        ll_star_attention.setVisibility(View.GONE);
        star_attention = (ImageView) view.findViewById(R.id.star_attention);
        my_star_attention = (TextView) view.findViewById(R.id.my_star_attention);
        star_name = (TextView) view.findViewById(R.id.star_name);
        star_elrevex_id = (TextView) view.findViewById(R.id.star_elrevex_id);
        star_resume = (TextView) view.findViewById(R.id.star_resume);
        star_score = (TextView) view.findViewById(R.id.star_score);
        dynamic = (TextView) view.findViewById(R.id.dynamic);
        mine_star_image_bg = (ViewPager) view.findViewById(R.id.mine_star_image_bg);
        mine_fans_star_image_bg_number = (TextView) view.findViewById(R.id.mine_fans_star_image_bg_number);
        star_image = (SimpleDraweeView) view.findViewById(R.id.star_image);

        hl_fans = ((HorizontialListView) view.findViewById(R.id.hl_fans));
        fansallnum = (TextView) view.findViewById(R.id.fansallnum);
        rl_attention_list = (RelativeLayout) view.findViewById(R.id.rl_attention_list);
        rl_more = (LinearLayout) view.findViewById(R.id.rl_more);

        ll_star_attention.setOnClickListener(this);
        rl_attention_list.setOnClickListener(this);
        rl_more.setOnClickListener(this);


        // Any tap on the top-fans strip opens the same leaderboard as rl_attention_list. The
        // tapped position is not used, and the current starUid is passed along with "from" set to
        // "starView".
        hl_fans.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent2 = new Intent(context,FansLeaderboard.class);
                intent2.putExtra("starUid",starUid);
                intent2.putExtra("from","starView");
                startActivity(intent2);
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //消息通知
        EventBus.getDefault().register(this);


    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 刷新数据
     */
    public void getNewData() {
        if (ElrevexApplication.get().getUser_2()!=null&&ElrevexApplication.get().getUser_2().getRole().equals("1")) {//判断是否是明星
            getStarViewData();
        } else {
            getFancsMy();

        }
    }

    @Override
    public void onRefresh() {
        if (ElrevexApplication.get().getUser_2()!=null&&ElrevexApplication.get().getUser_2().getRole().equals("1")) {
            getStarViewData();
        } else {
            getFancsMy();
        }
        getNewMsg();
    }

    @Override
    protected void initData() {
        // The message count is requested first and independently, so the badge can update before
        // or after the profile reply arrives.
        getNewMsg();
        // Only sets starUid when it is still null, so a uid already taken from a fan-center reply
        // is kept when this runs again.
        if (ElrevexApplication.get().getUser_2()!=null&&starUid==null) {
            starUid = ElrevexApplication.get().getUser_2().getUid();
        }

        if (ElrevexApplication.get().getUser_2()!=null&&ElrevexApplication.get().getUser_2().getRole().equals("1")) {//判断是否是明星
            iv_back.setVisibility(View.GONE);
            // The cached user JSON fills the header before the network reply arrives. In the star
            // branch the result is null-checked, like the fan branch below.
            String userInfo = SpTools.getString(getActivity(), "elrevex_user_info", "");
            User user = GsonUtil.json2bean(userInfo, User.class);
            if (user!=null){
                star_elrevex_id.setText("拉近ID："+user.getLajinid());
                star_name.setText(user.getNickname());
                star_resume.setText(user.getResume());
            }
            getStarViewData();

        } else {
            // Same cached-JSON prefill as the star branch, written into the fan header views
            // before getFancsMy replaces them with server data.
            String userInfo = SpTools.getString(getActivity(), "elrevex_user_info", "");
            User user = GsonUtil.json2bean(userInfo, User.class);
            if (user!=null){
                mTvFancsName.setText(user.getNickname());
                mTvFancsResume.setText(user.getResume());
            }
            getFancsMy();
        }

        // Title bar setup shared by both layouts. The right-hand image starts with the not-live
        // icon, and the loaders switch it to the live icon when the reply's has_living is "true".
        activity_titlebar_title.setText(this.getString(R.string.mine_common_center_titile));
        activity_titlebar_title.setTextColor(getResources().getColor(R.color.color_2e2e2e));
        iv_back.setVisibility(View.GONE);
        activity_titlebar_right_img.setVisibility(View.VISIBLE);
        activity_titlebar_right_img.setBackgroundResource(R.mipmap.user_live_recommend_normal);
        activity_titlebar_right_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fans_live_bg://粉头，直播详情加载背景
            case R.id.star_live_list:
                starLiveList.setVisibility(View.GONE);
                mLiveDefault.setVisibility(View.GONE);
                break;
            case R.id.iv_common_img_right://直播开
                // Posts a request to open the live list for whichever subscriber handles
                // OpenLiveListEvent; this fragment does nothing further itself.
                OpenLiveListEvent event = new OpenLiveListEvent();
                event.isOpenLiveList = true;
                EventBus.getDefault().post(event);
                break;

            case R.id.mine_setting://设置
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                // Request code 1 lets onActivityResult return to login when the settings screen
                // reports a change.
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_more:
                startActivity(new Intent(getActivity(), StarInfo.class));
                break;
            case R.id.rl_attention_list:
                Intent intent1 = new Intent(getActivity(),FansLeaderboard.class);
                intent1.putExtra("starUid",starUid);
                intent1.putExtra("from","starView");
                startActivity(intent1);

                break;
            case R.id.mine_fancs_infos://粉头信息
            case R.id.mine_fans_info:
                startActivity(new Intent(getActivity(), FansInfoActivity.class));
                break;
            case R.id.fragment_user_star_cover_flow_empty_btn://跳转到广场
                EventBus.getDefault().post(new UserGoSqureEvent());
                break;

            case R.id.mine_fans_my_messgae_item://消息
            case R.id.mine_star_my_messgae_item://消息
                // Request code 10 makes onActivityResult reload the unread count when the message
                // screen closes, so the badge reflects messages read there.
                startActivityForResult(new Intent(getActivity(), MessageActivity.class), 10);
                break;
            case R.id.mine_my_artist://我的明星
            case R.id.mine_star_follow_item://我的关注
                startActivity(new Intent(getActivity(), StarMyArtist.class));
                break;
            case R.id.mine_my_intelligence://我的资讯
                startActivity(new Intent(getActivity(), InformationFansActivity.class));
                break;
            case R.id.mine_my_doings://我的事件
            case R.id.mine_star_my_doings_item:
                startActivity(new Intent(getActivity(), UserActivityActivity.class));
                break;
            case R.id.mine_fans_invite_look:
                startActivity(new Intent(getActivity(), InviteLookActivity.class));
                break;
            case R.id.mine_star_my_dynamic_item:
                startActivity(new Intent(getActivity(), DynamicActivity.class));
                break;
            case R.id.mine_star_my_intelligence_item:
                startActivity(new Intent(getActivity(), InformationActivity.class));
                break;
            case R.id.mine_star_invite_fans_item:
                startActivity(new Intent(getActivity(), InviteFansActivity.class));
                break;
            case R.id.mine_star_star_info_item:
                startActivityForResult(new Intent(getActivity(), StarInfo.class), 2);
                break;
            case R.id.mine_star_setting_item:
                startActivityForResult(new Intent(getActivity(), SettingActivity.class), 1);
                break;
        }
    }



    /**
     * Called on the main thread by EventBus for every AbsEvent. Only eventCode 4 is handled: the
     * event is cast to UserIsRefreshDataEvent, so any event carrying code 4 must be of that type
     * or the cast throws.
     */
    public void onEventMainThread(AbsEvent event) {
        switch (event.eventCode) {
            case 4:
                UserIsRefreshDataEvent uirdEvent = (UserIsRefreshDataEvent) event;
                Boolean isRefreshData = uirdEvent.isRefreshData;
                // isRefreshData is a Boolean, so the if unboxes it and a null value would throw.
                if (isRefreshData) {//是否刷新数据
                    if (ElrevexApplication.get().getUser_2()!=null&&ElrevexApplication.get().getUser_2().getRole().equals("1")) {
                        getStarViewData();
                    } else {
                        getFancsMy();
                    }
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A settings result with "change" set to true closes the hosting activity and opens
        // LoginActivity. A missing intent or a false flag leaves the screen as it is.
        if (requestCode == 1) {
            if (data != null) {
                if (data.getBooleanExtra("change", false)) {
                    getActivity().finish();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        }
        //Message
        if (requestCode == 10) {
            getNewMsg();
        }

    }

    /**
     * 粉头数据加载
     */
    public void getFancsMy() {
        // The FANCSMY request is a POST whose parameters are filled in by RequestParamsExtension,
        // and the reply is parsed into FancsMy.
        RequestParams params = new RequestParamsExtension().getParames(new RequestParams(Constant.FANCSMY));
        x.http().post(params, new Callback.CommonCallback<FancsMy>() {
            @Override
            public void onSuccess(FancsMy s) {
                // When responseHandle returns true, the reply has already been dealt with there,
                // and nothing on screen, not even the refresh spinner, is touched.
                if (HttpResponseUtils.responseHandle(s)) {
                    return;
                }
                if (s.getHead().getStatus() == 1) {
                    String fansImgPic = s.body.head_img;
                    String mTvFancsResume = s.body.resume;
                    // has_living is compared as the string "true"; any other value, including
                    // null, shows the not-live icon.
                    if ("true".equals(s.body.has_living)){
                        activity_titlebar_right_img.setBackgroundResource(R.mipmap.user_live_recommend_live);

                    }else{
                        activity_titlebar_right_img.setBackgroundResource(R.mipmap.user_live_recommend_normal);
                    }

                    mIvFancsImage.setImageURI(Uri.parse(fansImgPic));
                    mTvFancsName.setText(s.body.nickname);
                    // The local variable of the same name shadows the field here, so the field is
                    // reached through UserFragment.this.
                    UserFragment.this.mTvFancsResume.setText(mTvFancsResume);
                    cardModels = s.body.follows;
                    if (cardModels!=null && cardModels.size() > 0) {
                        // The first followed star becomes starUid.
                        starUid = s.body.follows.get(0).star_uid;
                        if (coverFlowAdapter == null) {
                            coverFlowAdapter = new CoverFlowAdapter(cardModels, getActivity());
                            coverFlowView.setAdapter(coverFlowAdapter);
                        } else {
                            ((CoverFlowAdapter) coverFlowView.getAdapter()).setData(cardModels);
                        }

                        // Position 2 is where the first real card sits. The scroll runs 300 ms
                        // later on the view's queue, after this callback has finished handing the
                        // data to the cover flow.
                        coverFlowAdapter.setBorder_position(2);
                        coverFlowView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                coverFlowView.scrollToCenter(2);
                            }
                        }, 300);

                        indicator.setCount(0, cardModels.size());
                        coverFlowViewEmpty.setVisibility(View.GONE);
                        coverFlowView.setVisibility(View.VISIBLE);
                        indicator.setVisibility(View.VISIBLE);
                    } else {
                        coverFlowView.setVisibility(View.GONE);
                        indicator.setVisibility(View.GONE);
                        coverFlowViewEmpty.setVisibility(View.VISIBLE);

                    }
                }

                // These three counts and the spinner reset sit outside the status check, so they
                // run for any status once responseHandle has returned false.
                mTvfansMyArtistNumber.setText(s.body.follows_count);
                mTvMyfansIntelligenceNumber.setText(s.body.infomations);
                mTvMyfansDoingsNumber.setText(s.body.activity_count);
                mUserSwipeLayout.setRefreshing(false);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request stops the spinner before the shared error handler shows the
                // load-failed text.
                mUserSwipeLayout.setRefreshing(false);
                handleException(ex, getResources().getString(R.string.load_info_failed));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Acts only on the first time the fragment is shown after cards have loaded. indicator is
        // assigned only in the fan layout, so the star layout never enters this block.
        if (!hidden && !isInited && indicator != null && indicator.getCount() > 0) {
            isInited = true;
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    try {
                        // Re-centers the first real card 200 ms after the fragment is shown. Any
                        // exception thrown by the scroll is swallowed.
                        coverFlowView.scrollToCenter(2);
                    } catch (Exception e) {

                    }
                }
            }, 200);
        }
    }

    /**
     * 明星端数据加载
     */
    public void getStarViewData() {
        // Loads the star's own profile through ApiRequest. A status-1 reply fills the header,
        // counters and top fans, and the reply body is also stored on the application as starInfo.
        ApiRequest.getInstance().getStarView(new Callback.CommonCallback<StarView>() {
            @Override
            public void onSuccess(StarView s) {
                if (HttpResponseUtils.responseHandle(s)) {
                    return;
                }
                if (s.getHead().getStatus() == 1) {
                    StarView.BodyBean bodyEntity = s.body;
                    ElrevexApplication.get().starInfo = bodyEntity;
                    // With at least one cover image, the pager and its "n/total" counter replace
                    // the default background; an empty list does the reverse.
                    if (bodyEntity.cover_list.size() > 0) {
                        star_bg_default.setVisibility(View.GONE);
                        mine_star_image_bg.setVisibility(View.VISIBLE);
                        mine_fans_star_image_bg_number.setVisibility(View.VISIBLE);
                        setStarImageBg((ArrayList<CoverList>) bodyEntity.cover_list);
                    } else {

                        mine_star_image_bg.setVisibility(View.GONE);
                        mine_fans_star_image_bg_number.setVisibility(View.GONE);
                        star_bg_default.setVisibility(View.VISIBLE);
                    }
                    if ("true".equals(s.body.has_living)){
                        activity_titlebar_right_img.setBackgroundResource(R.mipmap.user_live_recommend_live);

                    }else{
                        activity_titlebar_right_img.setBackgroundResource(R.mipmap.user_live_recommend_normal);
                    }
                    String head_img = bodyEntity.head_img;
                    star_image.setImageURI(head_img);
                    // Writes the fresh avatar URL back onto the application's user object, so it
                    // is shared beyond this screen.
                    ElrevexApplication.get().getUser_2().setPicurl(head_img);
                    star_elrevex_id.setText("拉近ID："+bodyEntity.lajinid);
                    // An empty or null nickname or resume clears the text instead of keeping the
                    // cached value that initData put there.
                    if (!StringUtils.isEmpty(bodyEntity.nickname)){
                        star_name.setText(bodyEntity.nickname);
                    }else{
                        star_name.setText("");
                    }
                    if (!StringUtils.isEmpty(bodyEntity.resume)){
                        star_resume.setText(bodyEntity.resume);
                    }else{
                        star_resume.setText("");

                    }

                    mTvDynamicsNum.setText(bodyEntity.dynamics);
                    mTvInfomationsNum.setText(bodyEntity.infomations);
                    mTvMyDoingsNum.setText(bodyEntity.activity_count);
                    mTvFollowsNum.setText(bodyEntity.follows_count);

                    // The cast drops the fraction, so a hotrate of 87.9 shows as "87".
                    int hotrate = (int) bodyEntity.hotrate;
                    star_score.setText("" + hotrate);

                    setFansData(bodyEntity, starUid);
                    // The spinner is turned off only inside the status-1 branch; other statuses
                    // leave it as it is.
                    mUserSwipeLayout.setRefreshing(false);

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                mUserSwipeLayout.setRefreshing(false);
                handleException(ex, context.getResources().getString(R.string.load_info_failed));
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
     * Shows the follower total and the top-fans strip. The list is padded to at least five entries
     * with empty Fans objects, so three top fans get two blanks. Lists of five or more are left as
     * they are. A new adapter is built on every call.
     */
    private void setFansData(StarView.BodyBean bodyEntity, String starUid) {
        fansallnum.setText(bodyEntity.followers);
        fansLists = bodyEntity.followers_tops;
        if (fansLists.size()<5){
            int all = 5 - fansLists.size();
            for (int i = 0; i < all; i++) {
                Fans f = new Fans();
                fansLists.add(f);
            }

        }
        fansAdapter = new StarHomeFansAdapter(context, fansLists);
        hl_fans.setAdapter(fansAdapter);


    }

    /**
     * 设置背景
     */
    public void setStarImageBg(final ArrayList<CoverList> list) {
        // The counter starts at "1/total" to match the starting page chosen below.
        mine_fans_star_image_bg_number.setText("1/" + list.size());

        //设置viewPager触摸事件
        mine_star_image_bg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mUserSwipeLayout.setEnabled(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        mUserSwipeLayout.setEnabled(true);
                        break;
                }
                return false;
            }
        });
        adapter = new StarImageBgAdapter(getActivity(), list);
        mine_star_image_bg.setAdapter(adapter);
        //设置一个初始化值
        int m = adapter.getCount() / 2 % list.size();
        int currentPosition = adapter.getCount() / 2 - m;
        mine_star_image_bg.setCurrentItem(currentPosition);
        mine_star_image_bg.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //监听
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The counter text is built directly from the selected page number plus one and
                // the list size.
                mine_fans_star_image_bg_number.setText(position + 1 + "/" + list.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * 获取消息通知
     */
    public void getNewMsg() {
        // Fetches unread counts and updates both this screen's message row and the MainActivity
        // badge. The cast to MainActivity assumes that activity hosts this fragment.
        ApiRequest.getInstance().getMsgNewNum(new Callback.CommonCallback<MessageNumber>() {
            @Override
            public void onSuccess(MessageNumber s) {
                if (HttpResponseUtils.responseHandle(s)) {
                    return;
                }

                MainActivity parentActivity = (MainActivity) getActivity();
                int getMessageNum = s.body.comment;//评论
                int getPraiseNum = s.body.praise;//点赞
                int getNoticeNum = s.body.notice;//系统消息

                // Only comments and system notices are counted; likes never add to the number and
                // only decide whether a small dot is shown.
                int allNum = getMessageNum + getNoticeNum;
                //明星端
                if (ElrevexApplication.get().getUser_2()!=null&&ElrevexApplication.get().getUser_2().getRole().equals("1")) {
                    mine_star_my_messgae_tv.setVisibility(View.VISIBLE);
                    mine_star_my_messgae_tv_small.setVisibility(View.GONE);
                    // Counts from 1 to 99 are shown as they are, and anything larger is shown as
                    // "99+". For example, 60 comments and 50 notices give 110, which shows "99+".
                    if (allNum > 0 && allNum <= 99) {
                        mine_star_my_messgae_tv.setText(allNum + "");
                    } else if (allNum > 99) {
                        mine_star_my_messgae_tv.setText("99+");
                    } else {
                        // With no comments or notices, the number is hidden and the small marker
                        // appears only if there are unread likes.
                        if (getPraiseNum > 0) {
                            mine_star_my_messgae_tv.setVisibility(View.GONE);
                            mine_star_my_messgae_tv_small.setVisibility(View.VISIBLE);
                        } else {
                            mine_star_my_messgae_tv.setVisibility(View.GONE);
                            mine_star_my_messgae_tv_small.setVisibility(View.GONE);
                        }
                    }
                } else {//粉头端
                    mine_fans_my_messgae_tv.setVisibility(View.VISIBLE);
                    mine_fans_my_messgae_tv_small.setVisibility(View.GONE);
                    if (allNum > 0 && allNum <= 99) {
                        mine_fans_my_messgae_tv.setText(allNum + "");
                    } else if (allNum > 99) {
                        mine_fans_my_messgae_tv.setText("99+");
                    } else {
                        if (getPraiseNum > 0) {
                            mine_fans_my_messgae_tv.setVisibility(View.GONE);
                            mine_fans_my_messgae_tv_small.setVisibility(View.VISIBLE);
                        } else {
                            mine_fans_my_messgae_tv.setVisibility(View.GONE);
                            mine_fans_my_messgae_tv_small.setVisibility(View.GONE);
                        }
                    }
                }
                //主页
                if (allNum > 0) {
                    parentActivity.setRedMessageIcon(allNum);
                } else if (getPraiseNum > 0) {
                    parentActivity.setRedMessageIcon(0);
                } else {
                    parentActivity.setRedMessageIcon(-1);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures go to the shared handler without a custom message, and the badges keep
                // their previous state.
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

}
