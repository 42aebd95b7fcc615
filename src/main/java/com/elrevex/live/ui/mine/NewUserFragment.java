package com.elrevex.live.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.core.utils.GsonUtil;
import com.common.core.utils.NetworkUtils;
import com.common.core.utils.SpTools;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.common.http.basecore.request.RequestCall;
import com.common.http.basecore.utils.LogInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.Constant;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;
import com.elrevex.live.adapter.mine.StarHomeFansAdapter;
import com.elrevex.live.adapter.mine.star.StarImageBgAdapter;
import com.elrevex.live.base.BaseFragment;
import com.elrevex.live.bean.common.Fans;
import com.elrevex.live.bean.message.MessageResponse;
import com.elrevex.live.bean.mine.fancs.ArtistInfoList;
import com.elrevex.live.bean.mine.fancs.FansInfoResponse;
import com.elrevex.live.bean.mine.star.CoverList;
import com.elrevex.live.bean.mine.star.StarInfoResponse;
import com.elrevex.live.bean.user.User;
import com.elrevex.live.event.UserGoSqureEvent;
import com.elrevex.live.net.ApiRequest;
import com.elrevex.live.pay.ui.ElrevexMyDiamondActivity;
import com.elrevex.live.pay.ui.ElrevexMyEarningsActivity;
import com.elrevex.live.ui.MainActivity;
import com.elrevex.live.ui.mine.common.StarMyArtist;
import com.elrevex.live.ui.mine.common.UserActivityActivity;
import com.elrevex.live.ui.mine.fans.FansContributionAcitivity;
import com.elrevex.live.ui.mine.fans.FansInfoActivity;
import com.elrevex.live.ui.mine.fans.InformationFansActivity;
import com.elrevex.live.ui.mine.fans.SettingActivity;
import com.elrevex.live.ui.mine.fans.StarHome;
import com.elrevex.live.ui.mine.message.MessageActivity;
import com.elrevex.live.ui.mine.star.DynamicActivity;
import com.elrevex.live.ui.mine.star.InformationActivity;
import com.elrevex.live.ui.mine.star.StarInfo;
import com.elrevex.live.ui.common.WebActivity;
import com.elrevex.live.utils.Tools;
import com.elrevex.live.widget.CirclePagerIndicator;
import com.elrevex.live.widget.HorizontialListView;
import com.elrevex.live.widget.coverflow.CoverFlowAdapter;
import com.elrevex.live.widget.coverflow.CoverFlowView;
import com.elrevex.live.widget.RecyclerItemClickListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Profile ("mine") screen that inflates one of two layouts, chosen by the user's role: a star
 * layout or a fans layout. Fields that belong only to the other layout stay null, so each code
 * path must touch only the views of its own role.
 */
public class NewUserFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final int REQUEST_SETTING_CODE = 1;//设置
    private static final int REQUEST_PERSONAL_INFO = 2;//个人信息
    private static final int REQUEST_MY_MESSAGE = 10;//我的消息
    /**
     * Header slot ids listed from 5 down to 1, so index 0 of fansHeaders is fans_header5. The
     * top-fans list is filled in this order.
     */
    private static final int[] FANSHEADID = {R.id.fans_header5, R.id.fans_header4, R.id.fans_header3, R.id.fans_header2, R.id.fans_header1};
    private static final int[] FANSHEADTAG = {R.id.fans_headertag5, R.id.fans_headertag4, R.id.fans_headertag3, R.id.fans_headertag2, R.id.fans_headertag1};
    private boolean isStarRole = false;
    private boolean isCoverModel = true;
    private RelativeLayout rl_mine_star_my_messgae_item;
    private ViewPager mine_star_image_bg;


    //明星
    private TextView tv_mine_artist;
    private TextView tv_my_information, mine_star_my_messgae_tv, mine_star_my_messgae_tv_small;
    private TextView tv_mine_information_num;
    private TextView tv_mine_artist_num, tv_my_diamond_value;
    private TextView star_name, star_elrevex_id, star_resume;
    private TextView star_score, tv_diamond, tv_my_elrevex_coins;
    private TextView tv_my_dynamic, tv_mine_dynamic_num, tv_mine_activityes_num;

    private CirclePagerIndicator fragment_user_star_cover_flow_indicator;
    private CoverFlowView fragment_user_star_cover_flow;
    private TextView mine_fans_star_image_bg_number, tv_my_inviting_reward;
    private ImageView starIcon;

    private SimpleDraweeView mine_fancs_image, star_head;
    /**
     * Fixed at 5 slots to match FANSHEADID and FANSHEADTAG. The star response never fills more
     * than 5.
     */
    private SimpleDraweeView fansHeaders[] = new SimpleDraweeView[5];
    private ImageView fansHeaderTags[] = new ImageView[5];

    private TextView tv_my_activityes;
    private HorizontialListView hl_fans;
    private TextView fansallnum;
    private StarHomeFansAdapter fansAdapter;
    private View rl_attention_list;
    private LinearLayout rl_more;
    private LinearLayout ll_star_attention, ll_sending_out_diamond, ll_my_diamond_contain, ll_invite_reward_container
            , ll_my_income;
    private SwipeRefreshLayout user_star_swipeLayout;
    //明星结束
    //粉丝开始
    private LinearLayout mine_fancs_infos;
    private TextView tv_fans_sendingout_diamond, tv_my_setting, tv_personal_information;
    private TextView mine_fancs_name, mine_fancs_resume;
    //粉丝结束
    private CoverFlowAdapter coverFlowAdapter;
    private List<ArtistInfoList> cardModels;

    private StarImageBgAdapter adapter;
    private int coverItemSize;
    private List<Fans> fansLists;

    /**
     * In-flight flags. The pull-to-refresh spinner is stopped only once the message request and
     * the role's info request have both finished.
     */
    private boolean isMsgRequest, isStarRequest, isFansRequest;
    private RequestCall fansInfoRequest, msgRequest, starInfoRequest;
    private String starUid;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        View view = null;
        // Role "1" selects the star layout. A null user or any other role gets the fans layout.
        // The role is read once here, so a role change needs a new view.
        if (ElrevexApplication.get().getUser_2() != null && ElrevexApplication.get().getUser_2().getRole().equals("1"))
            isStarRole = true;
        if (isStarRole) {
            view = inflater.inflate(R.layout.new_user_fragment_star, null);
            initStarView(view);
        } else {
            view = inflater.inflate(R.layout.new_user_fragment_fans, null);
            initFansView(view);
        }
        // These ids are looked up in whichever layout was inflated, so both layouts must contain
        // them. A missing one throws on setOnClickListener below.
        rl_mine_star_my_messgae_item = findVById(view, R.id.mine_star_my_messgae_item);
        mine_star_my_messgae_tv = findVById(view, R.id.mine_star_my_messgae_tv);
        mine_star_my_messgae_tv_small = findVById(view, R.id.mine_star_my_messgae_tv_small);
        tv_mine_artist = findVById(view, R.id.tv_mine_artist);
        tv_my_information = findVById(view, R.id.tv_my_information);
        tv_mine_information_num = findVById(view, R.id.tv_mine_information_num);
        tv_mine_artist_num = findVById(view, R.id.tv_mine_artist_num);
        tv_my_diamond_value = findVById(view, R.id.tv_my_diamond_value);
        ll_my_diamond_contain = findVById(view, R.id.ll_my_diamond_contain);
        user_star_swipeLayout = findVById(view, R.id.user_star_swipeLayout);
        tv_my_inviting_reward = findVById(view, R.id.tv_my_inviting_reward);
        ll_invite_reward_container = findVById(view, R.id.ll_invite_reward_container);
        tv_personal_information = findVById(view, R.id.tv_personal_information);
        tv_my_setting = findVById(view, R.id.tv_my_setting);

        rl_mine_star_my_messgae_item.setOnClickListener(this);
        tv_mine_artist.setOnClickListener(this);
        tv_my_information.setOnClickListener(this);
        ll_my_diamond_contain.setOnClickListener(this);
        tv_my_inviting_reward.setOnClickListener(this);
        tv_personal_information.setOnClickListener(this);
        tv_my_setting.setOnClickListener(this);
        user_star_swipeLayout.setOnRefreshListener(this);
        return view;
    }

    private void initFansHeadView(View view) {
        // The loop is bounded by 5, not by length, so both id arrays and both view arrays must
        // hold at least 5 entries.
        for (int i = 0, length = FANSHEADID.length; i < 5; i++) {
            fansHeaders[i] = (SimpleDraweeView) view.findViewById(FANSHEADID[i]);
            fansHeaderTags[i] = (ImageView) view.findViewById(FANSHEADTAG[i]);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the cover-flow data so a re-created fragment builds a fresh adapter in
        // initData.
        if (cardModels != null) {
            cardModels.clear();
            cardModels = null;
        }
        coverFlowAdapter = null;
    }

    @Override
    protected void initData() {
        // starUid is taken from the current user only once. After that it keeps its first value.
        if (ElrevexApplication.get().getUser_2() != null && starUid == null)
            starUid = ElrevexApplication.get().getUser_2().getUid();
        if (isStarRole) {
            String userInfo = SpTools.getString(getActivity(), "elrevex_user_info", "");
            // Star path: the cached user JSON is parsed without a null check. An empty or missing
            // "elrevex_user_info" gives a null user, and the next line then throws.
            User user = JSON.parseObject(userInfo, User.class);
            star_elrevex_id.setText(context.getString(R.string.lajinid, user.getLajinid()));
            star_name.setText(user.getNickname());
            // setGeneral switches on the sex string, so a null sex throws there.
            setGeneral(context, user.getSex(), star_name);
            star_resume.setText(user.getResume());
            // Shows zeros as placeholders until getStarInfoRequest returns with real values.
            tv_my_elrevex_coins.setText(context.getString(R.string.str_my_income_value, Tools.formatData(0L)));
            tv_my_diamond_value.setText(context.getString(R.string.str_diamond_value, Tools.formatData(0L)));
            star_score.setText(Tools.formatData(0L));
            tv_diamond.setText(Tools.formatData(0L));
            fansallnum.setText(context.getString(R.string.str_fans_numbers, "0"));
            // Empty background pager until setStarImageBg supplies the covers.
            adapter = new StarImageBgAdapter(getActivity(), null);
            mine_star_image_bg.setAdapter(adapter);
        } else {
            String userInfo = SpTools.getString(getActivity(), "elrevex_user_info", "");
            User user = GsonUtil.json2bean(userInfo, User.class);
            if (user != null) {
                mine_fancs_name.setText(user.getNickname());
                mine_fancs_resume.setText(user.getResume());
            }
            // Appends three placeholder "model" cards to cardModels. This happens on every call,
            // not only when the list is empty.
            initModelArtist();
            if (coverFlowAdapter == null) {
                coverFlowAdapter = new CoverFlowAdapter(cardModels, getActivity());
                // The first two adapter positions act as border slots. Positions below 2 are not
                // real cards, which is why indices are shifted by 2 elsewhere.
                coverFlowAdapter.setBorder_position(2);
                fragment_user_star_cover_flow.setAdapter(coverFlowAdapter);
            }
            coverItemSize = coverFlowAdapter.getItemCount();
            // The scroll is delayed by 300 ms so the list has laid out before scrollToCenter runs.
            // With fewer than 3 items it is skipped.
            if (coverItemSize >= 3) {
                fragment_user_star_cover_flow.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fragment_user_star_cover_flow.scrollToCenter(3);
                    }
                }, 300);
            }
            tv_my_diamond_value.setText(context.getString(R.string.str_diamond_value, Tools.formatData(0L)));
            tv_fans_sendingout_diamond.setText(Tools.formatData(0L));


            // While the carousel is dragged sideways, pull-to-refresh is disabled so the swipe
            // layout cannot take the gesture. Returning false leaves the event to the carousel.
            fragment_user_star_cover_flow.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_MOVE:
                            user_star_swipeLayout.setEnabled(false);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            user_star_swipeLayout.setEnabled(true);
                            break;
                    }
                    return false;
                }
            });
            fragment_user_star_cover_flow.setCoverFlowListener(new CoverFlowView.CoverFlowItemListener() {
                @Override
                public void onItemSelected(final int position) {
                    // A border slot is never left selected: the carousel snaps one step inward.
                    // The indicator index is the position minus the 2 leading border slots, e.g.
                    // position 4 shows dot 2.
                    if (coverFlowAdapter.isBorder(position)) {
                        if (position > 1) fragment_user_star_cover_flow.scrollToCenter(position - 1);
                        else fragment_user_star_cover_flow.scrollToCenter(position + 1);
                    } else fragment_user_star_cover_flow_indicator.setCurrentIndex(position - 2);
                }

                @Override
                public void onItemChanged(int position) {

                }

            });
            fragment_user_star_cover_flow.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Taps on the 2 leading border slots, or past the item count, are ignored.
                    if (position < 2 || position - 2 >= coverFlowAdapter.getItemCount()) return;
                    ArtistInfoList item = coverFlowAdapter.getItem(getPosition(position));
                    // A placeholder card opens the square via an event. A real card with a star
                    // uid centres itself and opens that star's home page.
                    if (item.isModel()) EventBus.getDefault().post(new UserGoSqureEvent());
                    else if (!TextUtils.isEmpty(item.star_uid) && !item.isBoder()) {
                        fragment_user_star_cover_flow.scrollToCenter(position);
                        Intent intent = new Intent(getActivity(), StarHome.class);
                        intent.putExtra("starUid", item.star_uid);
                        startActivity(intent);
                    }
                }
            }));
        }
        // The first network refresh runs 2 s after the placeholders are shown, not at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateInfo();
            }
        }, 2000);
    }

    /**
     * Returns the shared cardModels list after adding 3 placeholder cards, creating the list if
     * needed. Repeated calls keep adding more.
     */
    private List<ArtistInfoList> initModelArtist() {
        if (cardModels == null) {
            cardModels = new ArrayList<ArtistInfoList>();
        }
        for (int i = 0; i < 3; i++) {
            ArtistInfoList artist = new ArtistInfoList();
            artist.setModel(true);
            cardModels.add(artist);
        }
        return cardModels;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Refreshes this screen: the role's info request plus the unread-message count.
     */
    public void updateInfo() {
        if (isStarRole) {
            getStarInfoRequest();
        } else {
            getFansInfoRequest();
        }
        getNewMsg();
    }

    private void initStarView(View view) {
        mine_star_image_bg = findVById(view, R.id.mine_star_image_bg);
        mine_fans_star_image_bg_number = findVById(view, R.id.mine_fans_star_image_bg_number);
        tv_my_activityes = findVById(view, R.id.tv_my_activityes);
        hl_fans = findVById(view, R.id.hl_fans);
        fansallnum = findVById(view, R.id.fansallnum);
        rl_attention_list = findVById(view, R.id.rl_attention_list);
        rl_more = findVById(view, R.id.rl_more);
        star_head = findVById(view, R.id.star_image);
        starIcon = findVById(view, R.id.role_star_icon);
        star_name = findVById(view, R.id.star_name);
        star_elrevex_id = findVById(view, R.id.star_elrevex_id);
        star_resume = findVById(view, R.id.star_resume);
        ll_star_attention = findVById(view, R.id.ll_star_attention);
        ll_sending_out_diamond = findVById(view, R.id.ll_sending_out_diamond);
        tv_diamond = findVById(view, R.id.tv_diamond);
        star_score = findVById(view, R.id.star_score);
        ll_my_income = findVById(view, R.id.ll_my_income);
        tv_my_elrevex_coins = findVById(view, R.id.tv_my_elrevex_coins);
        tv_my_dynamic = findVById(view, R.id.tv_my_dynamic);
        tv_mine_dynamic_num = findVById(view, R.id.tv_mine_dynamic_num);
        tv_mine_activityes_num = findVById(view, R.id.tv_mine_activityes_num);

        tv_my_dynamic.setOnClickListener(this);
        ll_my_income.setOnClickListener(this);
        rl_more.setOnClickListener(this);
        rl_attention_list.setOnClickListener(this);
        tv_my_activityes.setOnClickListener(this);
        initFansHeadView(view);
    }

    private void initFansView(View view) {
        fragment_user_star_cover_flow = findVById(view, R.id.fragment_user_star_cover_flow);
        // The meaning of 2 lies inside CoverFlowView.
        fragment_user_star_cover_flow.setOrientation(2);
        fragment_user_star_cover_flow_indicator = findVById(view, R.id.fragment_user_star_cover_flow_indicator);
        mine_fancs_image = findVById(view, R.id.mine_fancs_image);
        mine_fancs_name = findVById(view, R.id.mine_fancs_name);
        mine_fancs_resume = findVById(view, R.id.mine_fancs_resume);
        mine_fancs_infos = findVById(view, R.id.mine_fancs_infos);
        // Reassigns the view already found in initView, from the same layout.
        tv_my_information = findVById(view, R.id.tv_my_information);
        tv_fans_sendingout_diamond = findVById(view, R.id.tv_fans_sendingout_diamond);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_attention_list:
                intent = new Intent();
                intent.setClass(getActivity(), FansContributionAcitivity.class);
                getActivity().startActivity(intent);
                break;
            // Starts the activity through context, not getActivity().
            case R.id.ll_my_diamond_contain: // 钻石
                Intent diamondIntent = new Intent(context, ElrevexMyDiamondActivity.class);
                context.startActivity(diamondIntent);
                break;
            case R.id.mine_star_my_messgae_item:                //我的消息
                Intent messageIntent = new Intent(getActivity(), MessageActivity.class);
                // Uses request code REQUEST_MY_MESSAGE so that returning from the message screen
                // re-fetches the unread count (see onActivityResult).
                startActivityForResult(messageIntent, REQUEST_MY_MESSAGE);
                break;
            case R.id.tv_mine_artist:                            //关注的人 明星关注明星本人
                startActivity(new Intent(getActivity(), StarMyArtist.class));
                break;
            case R.id.tv_my_information:                        //咨询 明星和粉丝咨询不一样
                if (isStarRole)
                    startActivity(new Intent(getActivity(), InformationActivity.class));
                else
                    startActivity(new Intent(getActivity(), InformationFansActivity.class));
                break;
            case R.id.tv_my_inviting_reward: //邀请好友有奖
                // Guarded because getActivity() returns null once the fragment is detached.
                if (getActivity() != null) {
                    Intent i = new Intent(getActivity(), WebActivity.class);
                    i.putExtra(WebActivity.URL_KEY, Constant.URL_INCITE_FRIEND);
                    i.putExtra("intent_to_web_need_useragent", true);
                    i.putExtra(WebActivity.TITLE_KEY, getString(R.string.str_my_inviting_reward));
                    getActivity().startActivity(i);
                }
                break;
            case R.id.tv_personal_information: //个人信息
                if (isStarRole)
                    startActivityForResult(new Intent(getActivity(), StarInfo.class), REQUEST_PERSONAL_INFO);
                else
                    startActivity(new Intent(getActivity(), FansInfoActivity.class));
                break;
            case R.id.tv_my_setting: //设置
                startActivityForResult(new Intent(getActivity(), SettingActivity.class), REQUEST_SETTING_CODE);
                break;
            case R.id.ll_my_income:   //我的收益
                Intent earningIntent = new Intent(context, ElrevexMyEarningsActivity.class);
                context.startActivity(earningIntent);
                break;
            case R.id.tv_my_dynamic:                   //动态
                startActivity(new Intent(getActivity(), DynamicActivity.class));
                break;
            case R.id.tv_my_activityes:               //活动
                startActivity(new Intent(getActivity(), UserActivityActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the message screen triggers a reload. The setting and personal-info results are
        // ignored here.
        if (requestCode == REQUEST_MY_MESSAGE) {
            getNewMsg();
        }
    }

    @Override
    public void onRefresh() {
        updateInfo();
    }

    private RequestCall getFansInfoRequest() {
        // The branch runs when isNetworkAvailable() returns false: it shows the network tip, stops
        // the spinner and returns the previous call without sending a new request.
        if (!NetworkUtils.isNetworkAvailable()) {
            showToast(R.string.live_is_net_tips);
            if (user_star_swipeLayout != null && user_star_swipeLayout.isRefreshing())
                user_star_swipeLayout.setRefreshing(false);
            return fansInfoRequest;
        }

        // The callback fields are cleared in onAfter, so a non-null fansInfoRequest means a
        // request is still in flight.
        fansInfoRequest = ApiRequest.getFansInfo(new GenericsCallback<FansInfoResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                handleException(e, getResources().getString(R.string.load_info_failed));
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                isFansRequest = true;
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                isFansRequest = false;
                fansInfoRequest = null;
                // The spinner stops only if the message request has also finished.
                endRequest(isMsgRequest, isFansRequest);
            }

            @Override
            public void onResponse(FansInfoResponse response, int id) {
                // Fields of the body are used without null checks. Uri.parse throws on a null head
                // image.
                String fansImgPic = response.getBody().getHead_img();
                String mSignature = response.getBody().getResume();
                mine_fancs_image.setImageURI(Uri.parse(fansImgPic));
                mine_fancs_name.setText(response.getBody().getNickname());
                mine_fancs_resume.setText(mSignature);
                tv_my_diamond_value.setText(context.getString(R.string.str_diamond_value, Tools.formatData(response.getBody().getDoBla())));
                tv_fans_sendingout_diamond.setText(Tools.formatData(response.getBody().getSendDoTotal()));
                // The server list replaces cardModels. When that list is empty and an adapter
                // exists, placeholder cards are added to it so the carousel is never blank.
                cardModels = response.getBody().getFollows();
                if (cardModels != null && cardModels.size() > 0) {
                    if (coverFlowAdapter == null) {
                        coverFlowAdapter = new CoverFlowAdapter(cardModels, getActivity());
                        fragment_user_star_cover_flow.setAdapter(coverFlowAdapter);
                        // The indicator count is set only when the adapter is first built, so
                        // later responses with a different follow count do not resize it.
                        fragment_user_star_cover_flow_indicator.setCount(0, cardModels.size());
                    } else {
                        ((CoverFlowAdapter) fragment_user_star_cover_flow.getAdapter()).setData(cardModels);
                    }
                } else {
                    if (coverFlowAdapter != null) {
                        List<ArtistInfoList> models = initModelArtist();
                        coverFlowAdapter.setData(models);
                    }
                }
                // If no adapter exists and the list is empty, coverFlowAdapter is still null here
                // and this call throws. initData normally creates the adapter first.
                coverFlowAdapter.setBorder_position(2);
                coverItemSize = coverFlowAdapter.getItemCount();
                if (coverItemSize >= 3) {
                    fragment_user_star_cover_flow.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Centres on position 2, the first real slot after the two border
                            // slots. initData uses 3 for its placeholders.
                            fragment_user_star_cover_flow.scrollToCenter(2);
                        }
                    }, 300);
                }
                tv_mine_artist_num.setText(response.getBody().getFollows_count());
                tv_mine_information_num.setText(response.getBody().getInfomations());
                int inviteRewardValue = response.getBody().getInvite_switch();
                setInviteReward(inviteRewardValue);
            }
        });
        return fansInfoRequest;
    }

    private void setInviteReward(int inviteReward) {
        // Only the value 1 shows the invite-reward entry. Any other value hides it.
        if (1 == inviteReward) {
            ll_invite_reward_container.setVisibility(View.VISIBLE);
        } else {
            ll_invite_reward_container.setVisibility(View.GONE);
        }
    }

    private RequestCall getStarInfoRequest() {
        if (!NetworkUtils.isNetworkAvailable()) {
            showToast(R.string.live_is_net_tips);
            if (user_star_swipeLayout != null && user_star_swipeLayout.isRefreshing())
                user_star_swipeLayout.setRefreshing(false);
            return starInfoRequest;
        }
        starInfoRequest = ApiRequest.getStarInfo(new GenericsCallback<StarInfoResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                handleException(e);
                LogInfo.log("star", e.getMessage());
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                isStarRequest = true;
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Clears the call and its flag before endRequest, so the spinner can stop when the
                // message request is done too.
                starInfoRequest = null;
                isStarRequest = false;
                endRequest(isMsgRequest, isStarRequest);
            }

            @Override
            public void onResponse(StarInfoResponse response, int id) {
                StarInfoResponse.StarInfoBody body = response.getBody();
                tv_diamond.setText(Tools.formatDataOther(response.getBody().getSendDoTotal()));
                star_score.setText(Tools.formatDataOther(response.getBody().getHotrate()));
                String head_img = body.getHead_img();
                star_head.setImageURI(head_img);
                // Stores the new head image on the cached user. It throws if the user has been
                // cleared meanwhile.
                ElrevexApplication.get().getUser_2().setPicurl(head_img);
                SpTools.setStarMarkerImageIcon(context, starIcon, body.getStarMarker(), R.mipmap.star);
                star_elrevex_id.setText(context.getString(R.string.lajinid, body.getLajinid()));
                if (!TextUtils.isEmpty(body.getNickname())) star_name.setText(body.getNickname());
                else star_name.setText("");
                if (!TextUtils.isEmpty(body.getResume())) star_resume.setText(body.getResume());
                else star_resume.setText("");
                fansallnum.setText(context.getString(R.string.str_fans_numbers, response.getBody().getFollowers()));
                setGeneral(context, response.getBody().getSex(), star_name);
                tv_my_elrevex_coins.setText(context.getString(R.string.str_my_income_value, Tools.formatData(response.getBody().getXnbBla())));
                tv_my_diamond_value.setText(context.getString(R.string.str_diamond_value, Tools.formatData(response.getBody().getDoBla())));
                List<Fans> fansLists = response.getBody().getFollowers_tops();
                if (fansLists != null && fansLists.size() > 0) {
                    int fansSize = fansLists.size();
                    // At most 5 top fans are shown, matching the 5 header slots. Unused slots keep
                    // their old image.
                    if (fansSize > 5) fansSize = 5;
                    for (int i = 0; i < fansSize; i++) {
                        Fans fan = fansLists.get(i);
                        fansHeaders[i].setImageURI(fan.head_img);
                        // Only fans with role "1" get a star tag. A tag shown earlier is never
                        // hidden again.
                        if ("1".equals(fan.role)) {
                            fansHeaderTags[i].setVisibility(View.VISIBLE);
                            SpTools.setStarMarkerImageIcon(context, fansHeaderTags[i], fan.starMarker, R.mipmap.star);
                        }
                    }
                }
                tv_mine_dynamic_num.setText(body.getDynamics());
                tv_mine_information_num.setText(body.getInfomations());
                tv_mine_activityes_num.setText(body.getActivity_count());
                tv_mine_artist_num.setText(body.getFollows_count());
                setStarImageBg(response.getBody().getCover_list());
                // Stops the spinner directly on success, without waiting for the message request.
                user_star_swipeLayout.setRefreshing(false);
                int inviteRewardValue = response.getBody().getInvite_switch();
                setInviteReward(inviteRewardValue);
            }
        });
        return starInfoRequest;
    }

    /**
     * Fills the star background pager and its "current/total" label, e.g. "1/4" for 4 covers. An
     * empty or null list clears the label.
     */
    private void setStarImageBg(final List<CoverList> list) {
        if (list != null && list.size() > 0) {
            mine_fans_star_image_bg_number.setText("1/" + list.size());
            if (adapter == null) {
                adapter = new StarImageBgAdapter(getActivity(), list);
                mine_star_image_bg.setAdapter(adapter);
            } else adapter.updateData(list);
            // Resets to the first page so the label "1/n" matches the page shown.
            mine_star_image_bg.setCurrentItem(0);
            mine_star_image_bg.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int position) {
                    // The listener holds this list, so the label total follows the latest call.
                    mine_fans_star_image_bg_number.setText((position + 1) + "/" + list.size());
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
        } else {
            mine_fans_star_image_bg_number.setText("");
        }
        // Same rule as the carousel: horizontal paging disables pull-to-refresh until the finger
        // lifts.
        mine_star_image_bg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        user_star_swipeLayout.setEnabled(false);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        user_star_swipeLayout.setEnabled(true);
                        break;
                }
                return false;
            }
        });
    }

    private RequestCall getNewMsg() {
        if (!NetworkUtils.isNetworkAvailable()) {
            showToast(R.string.live_is_net_tips);
            if (user_star_swipeLayout != null && user_star_swipeLayout.isRefreshing())
                user_star_swipeLayout.setRefreshing(false);
            return msgRequest;
        }
        msgRequest = ApiRequest.getMsgNewNum(new GenericsCallback<MessageResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                isMsgRequest = true;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogInfo.log("fans", e.getMessage());
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                msgRequest = null;
                isMsgRequest = false;
                // Checks the spinner against both info flags, because only one of them belongs to
                // this role's request.
                endRequest(isMsgRequest, isFansRequest);
                endRequest(isMsgRequest, isStarRequest);
            }

            @Override
            public void onResponse(MessageResponse response, int id) {
                // The message badge views exist in both layouts, but the check keeps the call
                // harmless if they are absent.
                if (mine_star_my_messgae_tv != null && mine_star_my_messgae_tv_small != null) {
                    // Assumes the host is MainActivity. Any other host throws ClassCastException
                    // here.
                    MainActivity mainActivity = (MainActivity) getActivity();
                    int comment = response.getBody().getComment();
                    int praise = response.getBody().getPraise();
                    int notice = response.getBody().getNotice();
                    // Praise is left out of the number. Comments plus notices, e.g. 3 + 120 = 123,
                    // show as "99+". Praise alone shows only the small dot.
                    int all = comment + notice;
                    mine_star_my_messgae_tv.setVisibility(View.VISIBLE);
                    mine_star_my_messgae_tv_small.setVisibility(View.GONE);
                    if (all > 0 && all <= 99)
                        mine_star_my_messgae_tv.setText("" + all);
                    else if (all > 99)
                        mine_star_my_messgae_tv.setText("99+");
                    else if (praise > 0) {
                        mine_star_my_messgae_tv.setVisibility(View.GONE);
                        mine_star_my_messgae_tv_small.setVisibility(View.VISIBLE);
                    } else {
                        mine_star_my_messgae_tv.setVisibility(View.GONE);
                        mine_star_my_messgae_tv_small.setVisibility(View.GONE);
                    }
                    // The main badge gets the count, 0 for a dot (praise only), or -1 to hide it.
                    if (all > 0)
                        mainActivity.setRedMessageIcon(all);
                    else if (praise > 0)
                        mainActivity.setRedMessageIcon(0);
                    else mainActivity.setRedMessageIcon(-1);
                }
            }
        });
        return msgRequest;
    }


    @SuppressWarnings("unchecked")
    private <T extends View> T findVById(View view, @IdRes int id) {
        return (T) view.findViewById(id);
    }

    /**
     * Identity mapping. The adapter index equals the raw position.
     */
    private int getPosition(int position) {
        int p = position;
        return p;
    }

    /**
     * Stops the spinner when neither request is running.
     */
    private void endRequest(boolean isMsg, boolean isFans) {
        if (!isMsg && !isFans && user_star_swipeLayout.isRefreshing())
            user_star_swipeLayout.setRefreshing(false);
    }

    private void endStarRequest() {
        if (!isStarRequest && !isMsgRequest && user_star_swipeLayout.isRefreshing())
            user_star_swipeLayout.setRefreshing(false);
    }


    public boolean isRefreshing() {
        boolean isRefreshing = false;
        if (user_star_swipeLayout != null) isRefreshing = user_star_swipeLayout.isRefreshing();
        return isRefreshing;
    }

    /**
     * Stops the spinner and cancels only the message request. The info request keeps running.
     */
    public void canceRefresh() {
        if (user_star_swipeLayout != null && user_star_swipeLayout.isRefreshing())
            user_star_swipeLayout.setRefreshing(false);
        if (msgRequest != null) msgRequest.cancel();
    }

    /**
     * Sets the gender icon at the right of the text: "1" boy, "2" girl, anything else none. A null
     * value throws, since a switch on a String dereferences it.
     */
    public static void setGeneral(Context mContext, String general, TextView view) {
        int generalIcon;
        switch (general) {
            case "1":
                generalIcon = R.mipmap.icon_boy;
                break;
            case "2":
                generalIcon = R.mipmap.icon_girl;
                break;
            case "3":
                generalIcon = -1;
                break;
            default:
                generalIcon = -1;
                break;
        }
        if (generalIcon == -1) {
            view.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(mContext, generalIcon);
            // setCompoundDrawables needs explicit bounds. The drawable's intrinsic minimum size is
            // used.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            view.setCompoundDrawables(null, null, drawable, null);
        }
    }

}
