/*
 * A mask drawn over the live video: it inflates one layout into itself, keeps references to its
 * child panels, and is the single entry point callers use to fill them. The Live model, counts and
 * hot-rate strings go in through setters that format resource templates. Adapters and listeners
 * are forwarded to the chat and fan-list children. Visibility calls hide or show the header group
 * and the tail group (chat plus control bar) together. Every setter assumes initView, run by each
 * constructor, found the matching child.
 */
package com.elrevex.live.view.live;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.elrevex.live.bean.Live;
import com.elrevex.live.bean.LiveAnimGiftBean;
import com.elrevex.live.player.R;
import com.elrevex.live.util.AnimationUtils;

/**
 * 直播视频播放界面上的蒙版层
 * 1：顶端主播信息
 * 2：底部的控制栏目
 * 3：底部的聊天内容
 */

public class LiveMaskLayout extends RelativeLayout {

    //主播信息栏
    private StarHeaderInfoLayout mStarHeaderInfoLayout;
    //粉丝滚动列表
    private FollowsListLayout mFollowsListLayout;
    //粉丝贡献栏和星币数量
    private FollowsInfoLayout mFollowsInfoLayout;
    //直播弹幕
    private LiveChatLayout mLiveChatLayout;
    //礼物动画
    private LiveGiftCollectionView mLiveGiftCollectionView;
    //直播页控制栏
    private LiveControlBarLayout mLiveControlBarLayout;
    //粉丝直播页聊天输入框布局
    private LiveChatSendLayout mLiveChatSendLayout;
    //直播页礼物显示区域
    private LiveGiftPageView mLiveGiftPageView;

    public LiveMaskLayout(Context context) {
        super(context);
        initView(context);
    }

    public LiveMaskLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveMaskLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * With attachToRoot true, the inflated children become children of this RelativeLayout, so
     * findViewById can resolve them here. A cast throws ClassCastException if an id is bound to
     * another view type in the layout. An id that is not found leaves its field null, and the
     * first setter that uses it fails.
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_live_mask, this, true);
        mStarHeaderInfoLayout = (StarHeaderInfoLayout) findViewById(R.id.rl_star_header_info);
        mFollowsListLayout = (FollowsListLayout) findViewById(R.id.rl_star_follows_list);
        mFollowsInfoLayout = (FollowsInfoLayout) findViewById(R.id.view_folllows_info);
        mLiveChatLayout = (LiveChatLayout) findViewById(R.id.rl_lv_chat);
        mLiveGiftCollectionView = (LiveGiftCollectionView) findViewById(R.id.liveGiftCollectionView);
        mLiveControlBarLayout = (LiveControlBarLayout) findViewById(R.id.ll_live_control_bar);
        mLiveChatSendLayout = (LiveChatSendLayout) findViewById(R.id.rl_live_chat_send);
        mLiveGiftPageView = (LiveGiftPageView) findViewById(R.id.rl_live_gift);
    }

    public StarHeaderInfoLayout getStarHeaderInfoLayout() {
        return mStarHeaderInfoLayout;
    }

    public FollowsListLayout getFollowsListLayout() {
        return mFollowsListLayout;
    }

    public FollowsInfoLayout getFollowsInfoLayout() {
        return mFollowsInfoLayout;
    }

    public LiveControlBarLayout getLiveControlBarLayout() {
        return mLiveControlBarLayout;
    }

    public LiveChatSendLayout getLiveChatSendLayout() {
        return mLiveChatSendLayout;
    }

    public LiveChatLayout getLiveChatLayout() {
        return mLiveChatLayout;
    }

    public LiveGiftPageView getLiveGiftPageView() {
        return mLiveGiftPageView;
    }

    /**
     * 设置主播信息
     *
     * @param live
     */
    public void setStarHeaderInfo(Live live) {
        // A null live changes nothing. The viewer count is set even when userinfo is null, in
        // which case the avatar, name and icon keep their previous values.
        if (live != null) {
            String currentCount = live.getCurrent_count();
            setCurrentCount(currentCount);
            if (live.getUserinfo() != null) {
                mStarHeaderInfoLayout.setHeaderUrl(live.getUserinfo().getHead_img());
                mStarHeaderInfoLayout.setStarName(live.getUserinfo().getNickname());
                mStarHeaderInfoLayout.setStarIcon(live.getUserinfo().getStarMarker());
            }
        }
    }

    public void setCurrentCount(String currentCount) {
        // The resource string is used as a String.format template with one argument. For example,
        // "123" is formatted in as is, while a null or empty count is shown as "0".
        String currentCountTxt = this.getResources().getString(R.string.str_live_current_count);
        if (!TextUtils.isEmpty(currentCount)) {
            currentCountTxt = String.format(currentCountTxt, currentCount);
        } else {
            currentCountTxt = String.format(currentCountTxt, "0");
        }
        mStarHeaderInfoLayout.setWatchNumber(currentCountTxt);
    }

    public void hideFollowViewDelay() {
        mStarHeaderInfoLayout.hideFollowViewDelay();
    }

    public void hideFollowViewBg(int resId) {
        mStarHeaderInfoLayout.hideFollowViewBg(resId);
    }

    public void isFollowShow(boolean isFollow) {
        mStarHeaderInfoLayout.isFollowShow(isFollow);
    }

    public void setFollowHotrate(String hotrate) {
        String[] array = null;
        if (!TextUtils.isEmpty(hotrate)) {
            // The value is split on a literal dot, and only the integer part is shown, cut by
            // setFormatString. For example, "12345.67" gives "12345" and "1234567890123.5" gives
            // "123456789...". Null, empty, "." (an empty array) and ".5" (an empty first part) all
            // fall back to "0".
            array = hotrate.split("\\.");
        }
        String starExp = this.getResources().getString(R.string.str_live_star_exp);
        if (array != null && array.length > 0 && !TextUtils.isEmpty(array[0])) {
            starExp = String.format(starExp, setFormatString(array[0]));
        } else {
            starExp = String.format(starExp, "0");
        }
        mFollowsInfoLayout.setStarExp(starExp);

    }

    public void setFollowXnbTotal(String getXnbTotal) {
        String xnbTotal = this.getResources().getString(R.string.str_live_xnbTotal);
        if (!TextUtils.isEmpty(getXnbTotal)) {
            // This value is not split at a dot, so any fraction counts toward the 9-character cut.
            // When the value is empty, the template is passed on without formatting.
            xnbTotal = String.format(xnbTotal, setFormatString(getXnbTotal));
        }
        mFollowsInfoLayout.setXnbTotal(xnbTotal);
    }

    // 限制字符长度
    private String setFormatString(String value) {
        // Keeps at most 9 characters and adds "...", so the result is at most 12 characters. For
        // example, "1234567890" becomes "123456789...". Null or empty input is returned unchanged.
        if (!TextUtils.isEmpty(value)) {
            if (value.length() > 9) {
                value = value.substring(0, 9) + "...";
            }
        }
        return value;
    }

    /**
     * 判断是粉丝还是主播设置灰色提示
     */
    public void setInfoTipsType(LivePeopleType livePeopleType) {
        // Both this call and setControlBarType forward the same enum, so a caller picks the viewer
        // role once per panel.
        mFollowsInfoLayout.setInfoTipsType(livePeopleType);
    }

    /**
     * 判断是粉丝还是主播设置控制栏
     */
    public void setControlBarType(LivePeopleType livePeopleType) {
        mLiveControlBarLayout.setControlBarType(livePeopleType);
    }

    /**
     * 聊天listview绑定适配器
     */
    public void setChatListAdapter(BaseAdapter adatper) {
        mLiveChatLayout.setAdatper(adatper);
    }

    /**
     * 聊天listview选择最后一个对象
     */
    public void selectChatListLastSelection() {
        mLiveChatLayout.setLastSelection();
    }

    /**
     * 粉丝列表绑定适配器
     */
    public void setFollowListAdapter(RecyclerView.Adapter adapter) {
        mFollowsListLayout.setAdapter(adapter);
    }

    /**
     * 礼物动画设置值
     */
    public void setLiveGiftAnimData(LiveAnimGiftBean liveAnimGiftBean) {
        // Hands the bean straight to the gift view, which starts the animation at once; no
        // queueing is done here.
        mLiveGiftCollectionView.startGiftsAnim(liveAnimGiftBean);
    }

    /**
     * 礼物队列获取
     */
    public LiveGiftCollectionView getLiveGiftCollectionView() {
        return mLiveGiftCollectionView;
    }



    public void releaseView(){

    }


    /**
     * 获取发送的弹幕
     * @return
     */
    public String getSendMessage(){
        return mLiveChatSendLayout.getSendMessage();
    }

    /**
     * 输入框请求获取焦点
     */
    public void editTextRequestFocus() {
        mLiveChatSendLayout.editTextRequestFocus();
    }


    /**
     * 隐藏主播头信息栏
     */
    public void hideHeaderView() {
        // The fan list and info panel are set to GONE and give up their space, while the header is
        // only INVISIBLE and keeps its space, so the layout around it does not collapse.
        mFollowsListLayout.setVisibility(GONE);
        mFollowsInfoLayout.setVisibility(GONE);
        mStarHeaderInfoLayout.setVisibility(INVISIBLE);
    }

    /**
     * 显示主播头信息栏
     */
    public void showHeaderView() {
        mFollowsListLayout.setVisibility(VISIBLE);
        mFollowsInfoLayout.setVisibility(VISIBLE);
        mStarHeaderInfoLayout.setVisibility(VISIBLE);
    }


    /**
     * 隐藏弹幕和控制栏
     */
    public void hideTailView() {
        // The checks make repeated hide calls no-ops.
        if (mLiveChatLayout.getVisibility() == VISIBLE) {
            mLiveChatLayout.setVisibility(INVISIBLE);
        }

        if (mLiveControlBarLayout.getVisibility() == VISIBLE) {
            mLiveControlBarLayout.setVisibility(INVISIBLE);
        }


    }

    /**
     * 显示弹幕和控制栏
     */
    public void showTailView() {
        if (mLiveChatLayout.getVisibility() != VISIBLE) {
            mLiveChatLayout.setVisibility(VISIBLE);
        }

        // Because of this check, the slide-up animation only runs when the bar actually turns
        // visible, so calling this again on a visible bar does not replay it.
        if (mLiveControlBarLayout.getVisibility() != VISIBLE) {
            mLiveControlBarLayout.setVisibility(VISIBLE);
            AnimationUtils.setAnimDownToUp(getContext(), mLiveControlBarLayout);
        }
    }

}
