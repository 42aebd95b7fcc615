/*
 * Runs a live stream room screen that ties a Hyphenate chat room to the stream overlay, for
 * viewers and for the pushing streamer (isFans false). initChat builds and registers the message
 * listener, logs in, joins chat_roomId and watches the connection. Incoming room messages are
 * sorted by is_secret and msg_type on the listener thread and passed to handlerServer, whose
 * serverOperate applies them on the main thread. Local and remote chat lines are queued in
 * cachePool and drained every 1500 ms into messages, the list given to the chat adapter. Share,
 * home page, ads and fan ranking actions are posted as EventBus beans, and subclasses supply the
 * layout, header, gift panel and force-close handling.
 */
package com.elrevex.live.activity.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.core.CoreConfiguration;
import com.common.core.base.CommonBaseActivity;
import com.common.core.bean.FansContributionEventBean;
import com.common.core.bean.ElrevexLiveBaseEventBean;
import com.common.core.bean.LiveAdsH5EventBean;
import com.common.core.bean.LiveEventBean;
import com.common.core.bean.LiveShareEventbean;
import com.common.core.bean.LiveStarHomeEventBean;
import com.common.core.utils.DensityUtils;
import com.common.core.utils.GsonUtil;
import com.common.core.utils.NetworkUtils;
import com.common.core.utils.SharePrefsUtil;
import com.common.core.utils.SoftKeyboardUtil;
import com.common.core.utils.TimeUtils;
import com.common.core.utils.encrption.RSAUtils;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.common.http.basecore.utils.LogInfo;
import com.facebook.CallbackManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.elrevex.live.adapter.LiveChatListAdapter;
import com.elrevex.live.adapter.LiveFansAdapter;
import com.elrevex.live.bean.Live;
import com.elrevex.live.bean.LiveAdsDataBean;
import com.elrevex.live.bean.LiveAnimGiftBean;
import com.elrevex.live.bean.LiveGiftBodyMsgBean;
import com.elrevex.live.bean.Starinfo;
import com.elrevex.live.bean.user.User;
import com.elrevex.live.event.AbsEvent;
import com.elrevex.live.event.ShowLiveHeartEvent;
import com.elrevex.live.liveRequest.LiveRequest;
import com.elrevex.live.player.R;
import com.elrevex.live.response.LiveUserResponse;
import com.elrevex.live.util.LiveUtils;
import com.elrevex.live.view.LiveFirstTips;
import com.elrevex.live.widget.heart.HeartLayout;
import com.elrevex.live.view.live.LiveChatLayout;
import com.elrevex.live.view.live.LiveMaskLayout;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;

/**
 * Implements the soft keyboard listener so that onSoftKeyBoardChange can move the send bar and
 * chat list. Observation of the keyboard starts in onCreate.
 */
public abstract class ElrevexLiveBaseActivity extends CommonBaseActivity implements SoftKeyboardUtil.OnSoftKeyboardChangeListener {
    private static final int DISTANCE = 150;
    /**
     * SHOWONE through SHOWAll are what codes for handlerServer messages, matched in serverOperate,
     * not delays. Each must differ from the others and from GIFT_RECEIVE and
     * READ_CACHE_POOL_MESSAGES.
     */
    private static final int SHOWONE = 1000;
    private static final int SHOWTWO = 2000;
    private static final int SHOWTEN = 10000;
    private static final int SHOWTWELVE = 12000;
    private static final int SHOWAll = 100000;
    private static final int MESSAGE_COUNT = 10;
    private static final int VELOCITY = 0;
    /**
     * Preference key read by setFirstCome. It defaults to true and is written as false once the
     * tips overlay is added, so the overlay appears only until the stored value changes.
     */
    public static final String IS_FIRST_COME = "is_first_come";
    // 加密字段（is_secret 为 1）使用此公钥解密
    private static final String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQClFO0dyjBmNwI2GgGvXb7De1MiYsOl2wss67k4shrjWDgfipYuQYRTKw+WqtxB26cSR6G8IsU3bAANFvqeJWcbM0gjAZlgBCzGcZKcTcynqD4JzzA+BbF3aEnmBvUa9BIPCtbr4r12czWuPIRZf0DpW8l4gzzcgrU+5mu1b8hCXQIDAQAB";
    protected RelativeLayout rl_live_base;
    protected RelativeLayout rl_live_chat_send;
    protected RelativeLayout rl_lv_chat;
    protected RelativeLayout mRootView;
    protected LinearLayout ll_live_control_bar;
    protected ImageView iv_show_keyboard;
    protected EditText et_live_send;
    protected TextView live_send;
    protected ImageView iv_camera_beauty;
    protected ImageView iv_live_finish_in_bottom;
    protected ListView lv_chat;
    protected TextView star_name;
    protected ImageView live_follow;
    protected TextView live_name;
    protected TextView live_star_exp;
    protected TextView live_time;
    protected TextView live_watch_number;
    protected SimpleDraweeView iv_star;
    protected ImageView iv_share;
    protected HeartLayout heartLayout;
    protected LiveChatListAdapter liveChatListAdapter;
    protected LiveFansAdapter liveFansAdapter;
    protected LiveMaskLayout liveMask;
    protected TextView ok_finish;
    protected TextView inc_fans;
    protected TextView inc_value;

    protected SimpleDraweeView iv_live_end_bg;
    protected View i_live_end;
    protected TextView live_end_watch_count;
    protected TextView live_elrevex_coin_inc;
    protected TextView live_record_video_del;
    protected TextView live_record_video_del_des;
    /**
     * Created in onCreate, then handed to share events and fed every onActivityResult, so it must
     * exist before either of them runs.
     */
    protected CallbackManager callbackManager;
    private ImageView wx_friends;
    private ImageView qq;
    private ImageView qq_qzone;
    private ImageView wx;
    private ImageView wb;
    String sharePic;
    protected String staruid;
    protected String uid;
    protected String role;
    protected String chatpwd;
    protected String nickname;
    protected String feed_id;
    protected Random mRandom = new Random();
    protected boolean isFull = false;
    /**
     * True for viewers. False marks the pushing streamer, which flips the ad event flag, shows the
     * coin count on the end screen, skips the join line after login and ignores mutes.
     */
    protected boolean isFans = true;
    /**
     * Counts chat room join failures with errors other than 201. Retries stop once it reaches 3,
     * and it is never reset here.
     */
    private int chatroomCreationCount;
    protected String platform = null;
    protected boolean isShowKeyboard = false;
    protected String chat_roomId = "1";
    protected List<User> userlist = new ArrayList<>();
    protected int starMarker = -1;
    /**
     * Follow state as a string. While it is "0", the attention reminder in handler re-arms itself;
     * endAttentionMessage sets it to "1".
     */
    protected String isfocus = "0";
    protected String title;
    protected Starinfo starinfo;
    protected String liveid = "";
    protected String live_star_name;
    /**
     * Set by Shutup when a mute notice names this user.
     */
    protected boolean isShutUp = false;
    /**
     * Guard that lets forceCloseLive reach serverForceCloseLive at most once.
     */
    protected boolean isForceFinish = false;
    /**
     * Written on the listener thread from a decrypted type 10 message, then read on the main
     * thread when SHOWTEN arrives.
     */
    protected String hotrate;
    protected String current_count;
    /**
     * Retry counter shared by login errors and disconnects. Each delayed retry attempt increments
     * it, and logins are only retried while it is below 3.
     */
    protected int chatTryNumber = 0;
    /**
     * Visible chat history. Each drain of cachePool appends to it, and once it holds more than 100
     * entries the oldest single entry is removed.
     */
    protected LinkedList<EMMessage> messages = new LinkedList<>();
    /**
     * Built by chatgetMessage, which must run before initChat registers it. It is removed again in
     * onDestroy and loginOut.
     */
    protected EMMessageListener msgListener;
    private MyConnectionListener connectListener;
    protected boolean isLiving = false;
    protected String share_pic_url;
    protected LiveAdsDataBean mLiveAdsDataBean;
    /**
     * Set on login success and cleared on the UI thread after the join line is sent, or on a login
     * error.
     */
    boolean isChatLogin = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        SoftKeyboardUtil.observeSoftKeyboard(this, this);
        setContentView(getContentView());
        initConfiger();
        callbackManager = CallbackManager.Factory.create();
        // The cache drain starts last, after the content view and user fields exist. From then on
        // it repeats itself through serverOperate until onDestroy clears handlerServer.
        handlerServer.sendEmptyMessage(READ_CACHE_POOL_MESSAGES);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result so that callbacks registered with callbackManager by the share
        // flow receive it.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts a LiveEventBean for the current room, star and user with fixed role, type, report and
     * scene values, for an EventBus subscriber to act on.
     */
    protected void liveHeadIvClicked() {
        LiveEventBean mLiveEventBean = new LiveEventBean();
        mLiveEventBean.setChat_roomId(chat_roomId);
        mLiveEventBean.setLiveid(liveid);
        mLiveEventBean.setStaruid(staruid);
        mLiveEventBean.setUid(uid);
        mLiveEventBean.setFans(isFans);
        mLiveEventBean.setKeyStarLiving(true);
        mLiveEventBean.setShowShutUp(false);
        mLiveEventBean.setRole("1");
        mLiveEventBean.setType("1");
        mLiveEventBean.setReportKey("data1");
        mLiveEventBean.setReportType("1");
        mLiveEventBean.setSceneType("3");
        mLiveEventBean.setActivity(this);
        EventBus.getDefault().post(mLiveEventBean);
    }

    /**
     * Passes callbackManager with the share bean, so share results return through
     * onActivityResult.
     */
    protected void shareViewProcess() {
        LiveShareEventbean mLiveShareEventbean = new LiveShareEventbean();
        mLiveShareEventbean.setFeed_id(feed_id);
        mLiveShareEventbean.setLiveid(liveid);
        mLiveShareEventbean.setType("3");
        mLiveShareEventbean.setLive_star_name(live_star_name);
        mLiveShareEventbean.setSharePic(share_pic_url);
        mLiveShareEventbean.setCallbackManager(callbackManager);
        mLiveShareEventbean.setActivity(this);
        LogInfo.log("haitian", mLiveShareEventbean.toString());
        EventBus.getDefault().post(mLiveShareEventbean);
    }

    /**
     * A null ad is ignored. livePushStar is true only when this screen is the streamer's.
     */
    protected void liveAdsFunction(LiveAdsDataBean mLiveAdsDataBean) {
        if (mLiveAdsDataBean != null) {
            LiveAdsH5EventBean mBean = new LiveAdsH5EventBean();
            mBean.setContent_id(mLiveAdsDataBean.getContent_id());
            mBean.setContent_title(mLiveAdsDataBean.getContent_title());
            mBean.setContent_type(mLiveAdsDataBean.getContent_type());
            mBean.setH5_url(mLiveAdsDataBean.getH5_url());
            mBean.setLivePushStar(!isFans);
            mBean.setActivity(this);
            mBean.setTag(TAG);
            EventBus.getDefault().post(mBean);
        }
    }


    protected void showHomePage() {
        LiveStarHomeEventBean mLiveStarHomeEventBean = new LiveStarHomeEventBean();
        mLiveStarHomeEventBean.setStaruid(staruid);
        mLiveStarHomeEventBean.setActivity(this);
        EventBus.getDefault().post(mLiveStarHomeEventBean);
    }

    protected void showFansContributionPage() {
        FansContributionEventBean mFansContributionEventBean = new FansContributionEventBean();
        mFansContributionEventBean.setStaruid(staruid);
        mFansContributionEventBean.setActivity(this);
        EventBus.getDefault().post(mFansContributionEventBean);
    }

    protected abstract void showHeaderView();

    protected abstract void hideHeaderView();

    /**
     * Shows the tip only when the connection is not Wi-Fi.
     */
    protected void isWifiNet() {
        if (!NetworkUtils.isWifi()) {
            showToast(R.string.is_wifi_net_tips);
        }
    }

    /**
     * Requires mRootView to have been set by the subclass. The flag is written false right after
     * the overlay is added, so later visits skip it.
     */
    protected void setFirstCome() {
        boolean isFirstCome = SharePrefsUtil.getValue(this, IS_FIRST_COME, true);
        if (isFirstCome) {
            LiveFirstTips liveFirstTips = new LiveFirstTips(this);
            mRootView.addView(liveFirstTips);
            liveFirstTips.setLayoutMatchParent();
            SharePrefsUtil.putValue(this, IS_FIRST_COME, false);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // ok_finish on the end screen leaves the room and finishes through loginOut. The star
        // avatar opens the home page event.
        int i = v.getId();
        if (i == R.id.ok_finish) {
            loginOut();
        } else if (i == R.id.iv_star) {
            showHomePage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Chat listeners are removed first. Clearing handlerServer then drops pending chat, gift
        // and drain messages, so the 1500 ms poll stops. liveMask must be non-null at this point.
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        if (connectListener != null) {
            EMClient.getInstance().removeConnectionListener(connectListener);
        }
        handlerServer.removeCallbacksAndMessages(null);
        handlerServer = null;
        liveMask.releaseView();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        keyboardHide();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Lets other components send a chat line through the same msg_type routing as sendChatMessage.
     */
    public void onEventMainThread(ElrevexLiveBaseEventBean event) {
        sendChatMessage(event.getMsg(), event.getType());
    }

    private int randomColor() {
        // Returns 0 to 5 inclusive, used as the heart colour index.
        return mRandom.nextInt(6);
    }

    public void onEventMainThread(AbsEvent event) {
        // Only eventCode 28 is handled, and it floats one heart on heartLayout.
        switch (event.eventCode) {
            case 28:
                heartLayout.addHeart(randomColor());
                break;
        }
    }

    /**
     * Keeps the screen on while in the room and copies the logged-in user's chat credentials and
     * profile. The nickname falls back to the elrevex id when it is empty, and the activity
     * finishes when there is no user info.
     */
    private void initConfiger() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (CoreConfiguration.getCommonUserInfoBean() != null) {
            uid = CoreConfiguration.getCommonUserInfoBean().getuid();
            role = CoreConfiguration.getCommonUserInfoBean().getRole();
            chatpwd = CoreConfiguration.getCommonUserInfoBean().getChatPwd();
            nickname = CoreConfiguration.getCommonUserInfoBean().getNickName();
            starMarker = CoreConfiguration.getCommonUserInfoBean().getStarMarker();
            LogInfo.log("geny", "uid == " + uid);
            LogInfo.log("geny", "nickname == " + nickname);
            if (TextUtils.isEmpty(nickname)) {
                nickname = CoreConfiguration.getCommonUserInfoBean().getElrevexId();
            }
        } else {
            finish();
        }
    }

    /**
     * Created while the activity is constructed, so it is bound to the main looper. Work from the
     * chat listener thread reaches the UI only through it.
     */
    private Handler handlerServer = new MyHandler(this);

    /**
     * The default null makes hideMark and showMark do nothing and makes isMarkShow report true.
     */
    protected View getLiveMark() {
        return null;
    }

    /**
     * Layout resource passed to setContentView in onCreate, before initConfiger runs.
     */
    protected abstract int getContentView();

    protected abstract void hideGiftView();

    protected abstract View getGiftView();

    /**
     * Hooks that serverOperate calls with values from the chat room. The base versions ignore
     * them.
     */
    protected void setCurrentCount(String current_count) {
    }

    protected void setFollowHotrate(String hotrate) {
    }

    protected void setFollowXnbTotal(String getXnbTotal) {
    }

    /**
     * If this, getSendMessageView or getChatListView returns null, onSoftKeyBoardChange leaves the
     * layout untouched.
     */
    protected View getControlBarView() {
        return null;
    }

    protected View getSendMessageView() {
        return null;
    }

    protected void requestEditTextFocus() {
    }

    protected View getChatListView() {
        return null;
    }

    /**
     * Reached only through forceCloseLive, which calls it once.
     */
    protected abstract void serverForceCloseLive();

    protected void hideMark() {
        if (getLiveMark() != null) {
            // The hide animation starts before the view turns invisible, so the mark animates out.
            Animation out = AnimationUtils.loadAnimation(this, R.anim.hide_live_mark);
            getLiveMark().startAnimation(out);
            getLiveMark().setVisibility(View.INVISIBLE);
        }
    }

    protected void showMark() {
        if (getLiveMark() != null) {
            // Re-layout comes before the animation so the mark is measured when it reappears.
            getLiveMark().requestLayout();
            Animation in = AnimationUtils.loadAnimation(this, R.anim.show_live_mark);
            getLiveMark().startAnimation(in);
            getLiveMark().setVisibility(View.VISIBLE);
        }
    }

    protected boolean isMarkShow() {
        // Also true when no mark view exists.
        return getLiveMark() == null || getLiveMark().isShown();
    }

    @Override
    public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
        // Skips the adjustment while any of the three views is missing or the gift panel is
        // showing. getGiftView must be non-null whenever the other three are.
        if (getSendMessageView() == null || getControlBarView() == null || getChatListView() == null || getGiftView().isShown()) {
            return;
        }
        RelativeLayout.LayoutParams sendMessageParams = (RelativeLayout.LayoutParams) getSendMessageView().getLayoutParams();
        // The send bar's bottom margin equals the keyboard height, so it sits on top of the
        // keyboard.
        sendMessageParams.bottomMargin = softKeybardHeight;
        getSendMessageView().setLayoutParams(sendMessageParams);
        RelativeLayout.LayoutParams chatListParams = (RelativeLayout.LayoutParams) getChatListView().getLayoutParams();
        isShowKeyboard = visible;
        LogInfo.log("geny", "softkeyboard height ==== " + softKeybardHeight);
        if (visible) {
            // The chat list is raised above the 56 dp send bar plus the keyboard. For example,
            // with an 800 px keyboard and a density of 3, the margin is 168 + 800 = 968 px.
            chatListParams.bottomMargin = DensityUtils.dipToPx(this, 56) + softKeybardHeight;
            getSendMessageView().setVisibility(View.VISIBLE);
            getControlBarView().setVisibility(View.GONE);
            getChatListView().setLayoutParams(chatListParams);
            hideHeaderView();
        } else {
            chatListParams.bottomMargin = DensityUtils.dipToPx(this, 56);
            getSendMessageView().setVisibility(View.GONE);
            getControlBarView().setVisibility(View.VISIBLE);
            getChatListView().setLayoutParams(chatListParams);
            showHeaderView();
        }
    }

    /**
     * Focuses the edit field first, then toggles the input method 150 ms later. Toggling shows the
     * keyboard when it is hidden and hides it when it is shown.
     */
    public void showKeyboard() {
        requestEditTextFocus();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 150);
    }

    /**
     * Any exception is swallowed, since onDestroy also calls this while the window is being torn
     * down.
     */
    public void keyboardHide() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {

        }
    }

    /**
     * Builds a plain room message (is_secret "0") carrying the sender's nickname, uid, role and
     * starMarker. msg_type is stored as a string.
     */
    protected void sendChatMessage(String content, int msg_type) {
        LogInfo.log("chatLogin", "msg_type=" + msg_type + "-----content-" + content);
        EMMessage message = EMMessage.createTxtSendMessage(content, chat_roomId);
        message.setAttribute("is_secret", "0");
        message.setAttribute("nickname", nickname);
        message.setAttribute("uid", uid);
        message.setAttribute("role", role);
        message.setAttribute("starMarker", starMarker);
        message.setAttribute("msg_type", msg_type + "");
        message.setChatType(EMMessage.ChatType.ChatRoom);
        LogInfo.log("chatLogin", "message.toString()=" + message.toString());
        // Routing: type 13 is sent but not shown locally; types 3, 4, 6, 9 and 14 are buffered and
        // sent; any other type is only buffered. For example, 5 from the attention reminder and
        // 130 from a mute notice never leave the device.
        switch (msg_type) {
            case 13:
                EMClient.getInstance().chatManager().sendMessage(message);
                break;
            default:
                cachePool.offer(message);
                switch (msg_type) {
                    case 3:
                    case 4:
                    case 6:
                    case 9:
                    case 14:
                        EMClient.getInstance().chatManager().sendMessage(message);
                        break;
                }
                break;

        }

    }

    private int lastReadCount = 0;
    private LinkedList<EMMessage> cachePool = new LinkedList<>();

    /**
     * The emptiness check outside the lock is only a shortcut. The copy and clear happen together
     * under the cachePool lock, so a concurrent gift offer is not lost between them.
     */
    protected void setListViewLastSelection() {
        if (!cachePool.isEmpty()) {
            synchronized (cachePool) {
                messages.addAll(cachePool);
                cachePool.clear();
            }
            // Only one entry is removed per drain when the list is over 100. For example, 101
            // entries become 100.
            if (messages != null && messages.size() > 100) {
                messages.remove(0);
            }
            if (!messages.isEmpty() && liveChatListAdapter != null) {
                // When the list is not auto-scrolling, the unread counter rises by one per drain,
                // not per message, and the tip shows it.
                if (!liveMask.getLiveChatLayout().isAutoSlid()) {
                    lastReadCount++;
                    liveMask.getLiveChatLayout().setChatListTipsViewVisibility();
                    liveMask.getLiveChatLayout().setChatListCoutTips(lastReadCount);
                }
                // The listener is set again on every drain. Scrolling to the last item resets the
                // unread counter to 0.
                liveMask.getLiveChatLayout().setOnListViewScrollLastItem(new LiveChatLayout.OnListViewScrollLastItem() {
                    @Override
                    public void onLastItem(int totalItemCount) {
                        lastReadCount = 0;
                    }
                });

            }
        }
    }

    /**
     * Only messages of chat type ChatRoom whose target equals chat_roomId are handled. These
     * callbacks run on the chat SDK's thread, so UI work is passed on through handlerServer.
     */
    public void chatgetMessage() {
        msgListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> newmessages) {
                for (EMMessage message : newmessages) {
                    if (message.getChatType() == EMMessage.ChatType.ChatRoom) {
                        if (chat_roomId.equals(message.getTo())) {
                            try {
                                // 这里的逻辑是：应该判断is_secret值，若为1，则执行解密，若为0，则直接取msg_type对应的值
                                String is_secret = message.getStringAttribute("is_secret");
                                // msg_type is decrypted with RSAUtils and the embedded key when
                                // is_secret is "1", and read as plain text otherwise. An empty
                                // result becomes 0, which matches no case.
                                String m_t = "1".equals(is_secret) ? RSAUtils.designByPublicKey(message.getStringAttribute("msg_type"), RSA_PUBLIC_KEY) : message.getStringAttribute("msg_type");
                                if (TextUtils.isEmpty(m_t)) {
                                    m_t = "0";
                                }
                                int inttype = Integer.parseInt(m_t);
                                LogInfo.log("haitian", "is_secret=" + is_secret + "----inttype=" + inttype);
                                // Plain messages: chat types go to SHOWAll, 8 is a gift, and 13
                                // posts a heart event. Any other type is dropped.
                                if (is_secret.equals("0")) {
                                    switch (inttype) {
                                        case 3:
                                        case 4:
                                        case 6:
                                        case 9:
                                        case 14:
                                            Message msg1 = new Message();
                                            msg1.what = SHOWAll;
                                            msg1.obj = message;
                                            // starLeave and buffering happen on the main thread in
                                            // serverOperate, not here.
                                            handlerServer.sendMessage(msg1);
                                            break;
                                        case 8:
                                            sendGiftAniman(message, false);
                                            break;
                                        case 13:
                                            EventBus.getDefault().post(new ShowLiveHeartEvent());
                                            break;
                                    }
                                } else if (is_secret.equals("1")) {
                                    Message msg = handlerServer.obtainMessage();
                                    switch (inttype) {
                                        case 12:
                                            Message msg1 = new Message();
                                            msg1.what = SHOWTWELVE;
                                            handlerServer.sendMessage(msg1);
                                            break;
                                        case 10:
                                            // Both values are decrypted here before the SHOWTEN
                                            // message, which carries nothing itself, tells the
                                            // main thread to read the fields.
                                            current_count = RSAUtils.designByPublicKey(message.getStringAttribute("current_count"), RSA_PUBLIC_KEY);
                                            hotrate = RSAUtils.designByPublicKey(message.getStringAttribute("hotrate"), RSA_PUBLIC_KEY);
                                            msg.what = SHOWTEN;
                                            handlerServer.sendMessage(msg);
                                            break;

                                        case 8:
                                            sendGiftAniman(message, true);
                                            break;

                                        case 1:
                                            msg.obj = message;
                                            msg.what = SHOWONE;
                                            handlerServer.sendMessage(msg);
                                            break;
                                        case 2:
                                            String chatUserList = RSAUtils.designByPublicKey(message.getStringAttribute("chat_user_list"), RSA_PUBLIC_KEY);
                                            // The decrypted array is wrapped as chat_user_list so
                                            // it parses into Live. Lists of 31 or more users are
                                            // dropped, so at most 30 replace the fan list.
                                            String json = "{\"chat_user_list\":" + chatUserList + "}";
                                            Live userlist = GsonUtil.json2bean(json, Live.class);
                                            if (userlist.getChat_user_list() != null && userlist.getChat_user_list().size() < 31) {
                                                msg.obj = userlist.getChat_user_list();
                                                msg.what = SHOWTWO;
                                                handlerServer.sendMessage(msg);
                                            }
                                            break;
                                    }

                                }

                            } catch (HyphenateException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
            }

            @Override
            public void onMessageReadAckReceived(List<EMMessage> messages) {
            }

            @Override
            public void onMessageDeliveryAckReceived(List<EMMessage> message) {

            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {

            }
        };
    }

    /**
     * Decodes the gift body, decrypting it first for secret messages, and posts it as GIFT_RECEIVE
     * for the animation. It then rewrites the same EMMessage's attributes as plain values, with
     * msg_type as the int 8, and queues it for the chat list. Any failure drops the gift silently.
     */
    private void sendGiftAniman(EMMessage message, boolean isSecret) {
        try {
            String bodyStr;
            if (isSecret) {
                bodyStr = RSAUtils.designByPublicKey(message.getStringAttribute("body"), RSA_PUBLIC_KEY);
            } else {
                bodyStr = message.getStringAttribute("body");
            }
            LiveGiftBodyMsgBean mLiveGiftBodyMsgBean = JSON.parseObject(bodyStr, LiveGiftBodyMsgBean.class);
            LiveAnimGiftBean mGift_datas = new LiveAnimGiftBean();
            mGift_datas.setRole(mLiveGiftBodyMsgBean.getRole());
            mGift_datas.setNickname(mLiveGiftBodyMsgBean.getNickname());
            mGift_datas.setUid(mLiveGiftBodyMsgBean.getUid());
            mGift_datas.setHead_img(mLiveGiftBodyMsgBean.getHead_img());
            mGift_datas.setGift(mLiveGiftBodyMsgBean.getGift());
            mGift_datas.setGift_url(mLiveGiftBodyMsgBean.getGift_url());
            mGift_datas.setGift_num(mLiveGiftBodyMsgBean.getGift_num());
            // Combines the sender uid with the hit number into the gift's hash id.
            mGift_datas.setGiftHashId(mGift_datas.getUid() + mLiveGiftBodyMsgBean.getHit_num());
            mGift_datas.setGetXnbTotal(mLiveGiftBodyMsgBean.getGetXnbTotal());
            LogInfo.log("haitian", "--------sendGiftAniman-------" + mGift_datas.toString());
            Message giftMsg = new Message();
            giftMsg.what = GIFT_RECEIVE;
            giftMsg.obj = mGift_datas;
            handlerServer.sendMessage(giftMsg);
            message.setAttribute("msg_type", 8);
            message.setAttribute("do_count", mLiveGiftBodyMsgBean.getDo_count());
            message.setAttribute("gift_url", mGift_datas.getGift_url());
            message.setAttribute("nickname", mGift_datas.getNickname());
            message.setAttribute("head_img", mGift_datas.getHead_img());
            message.setAttribute("gift", mGift_datas.getGift());
            message.setAttribute("uid", mGift_datas.getUid());
            message.setAttribute("starMarker", mLiveGiftBodyMsgBean.getStarMarker());
            message.setAttribute("role", mLiveGiftBodyMsgBean.getRole());
            synchronized (cachePool) {
                cachePool.offer(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void Shutup() {
        this.isShutUp = true;
        // Marks the user muted and shows the shut-up toast.
        showToast(R.string.live_shut_up);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * On success it loads groups and conversations and joins the room; viewers then send a blank
     * type 4 line on the UI thread. On error, any code other than 207 schedules another login 2 s
     * later while chatTryNumber is below 3.
     */
    public void chatSendLogin(String userName, String password) {
        EMClient.getInstance().login(userName, password, new EMCallBack() {
            public void onSuccess() {
                LogInfo.log("chatLogin", "-----onsuccess------");
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                chatRoomViewCreation();
                isChatLogin = true;
                if (isChatLogin) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            LogInfo.log("chatLogin", "-----isChatLogin------");
                            isChatLogin = false;
                            if (isFans) {
                                sendChatMessage(" ", 4);
                            }
                        }
                    });
                }
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            public void onError(final int code, String message) {
                isChatLogin = false;
                final int errorCode = code;
                ElrevexLiveBaseActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        LogInfo.log("chatLogin", "-----onError-" + chatTryNumber);
                        if (errorCode != 207) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    if (chatTryNumber < 3) {
                                        chatSendLogin(uid, chatpwd);
                                    }
                                    // Incremented on every delayed run, retry or not. For example,
                                    // values 0, 1 and 2 retry, and from 3 on nothing does.
                                    chatTryNumber++;
                                }
                            }, 2000);
                        }
                    }
                });
            }
        });
    }

    /**
     * Joins chat_roomId. Success does nothing further here.
     */
    protected void chatRoomViewCreation() {
        EMClient.getInstance().chatroomManager().joinChatRoom(chat_roomId, new EMValueCallBack<EMChatRoom>() {
            @Override
            public void onSuccess(EMChatRoom value) {

            }

            @Override
            public void onError(int error, String errorMsg) {
                // Error 201 triggers a fresh login, whose success calls this method again. Other
                // errors retry the join directly, up to three extra attempts.
                if (error == 201) {
                    chatSendLogin(uid, chatpwd);
                } else {
                    if (chatroomCreationCount < 3) {
                        chatroomCreationCount = chatroomCreationCount + 1;
                        chatRoomViewCreation();
                    }
                }
            }
        });

    }

    /**
     * Holds the activity weakly so queued messages do not keep a destroyed screen alive. Messages
     * that arrive after the activity is gone or finishing are discarded.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<ElrevexLiveBaseActivity> mActivity;

        public MyHandler(ElrevexLiveBaseActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mActivity.get() != null && !mActivity.get().isFinishing()) {
                mActivity.get().serverOperate(msg);
            }
        }
    }

    /**
     * Main-thread dispatcher for everything the chat listener and the drain timer post. It chooses
     * a branch by msg.what.
     */
    public void serverOperate(Message msg) {
        if (msg.what == SHOWTEN) {
            setCurrentCount(current_count);
            setFollowHotrate(hotrate);
        } else if (msg.what == SHOWTWO) {
            // The shared userlist is refilled in place, then handed to the fan adapter.
            userlist.clear();
            userlist.addAll((List<User>) msg.obj);
            liveFansAdapter.setData(userlist);
        } else if (msg.what == SHOWONE) {
            EMMessage message = (EMMessage) msg.obj;
            String muteuiStr = null;
            String nickname = null;
            try {
                muteuiStr = RSAUtils.designByPublicKey(message.getStringAttribute("uid"), RSA_PUBLIC_KEY);
                nickname = RSAUtils.designByPublicKey(message.getStringAttribute("nickname"), RSA_PUBLIC_KEY);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The mute notice uses type 130, which sendChatMessage only buffers locally.
            sendChatMessage(nickname + " 被" + live_star_name + "禁言", 130);
            // Only a viewer whose own uid matches the decrypted muted uid is silenced.
            if (muteuiStr != null && muteuiStr.equals(uid) && isFans) {
                Shutup();
            }
        } else if (msg.what == SHOWTWELVE) {
            forceCloseLive();
        } else if (msg.what == SHOWAll) {
            starLeave((EMMessage) msg.obj);
            // Pause and resume detection runs before the line is queued for display.
            cachePool.offer((EMMessage) msg.obj);
        } else if (msg.what == GIFT_RECEIVE) {
            showAiman((LiveAnimGiftBean) msg.obj);
            setFollowXnbTotal(((LiveAnimGiftBean) msg.obj).getGetXnbTotal());
            LogInfo.log("geny", "((LiveAnimGiftBean) msg.obj).getGetXnbTotal() === " + ((LiveAnimGiftBean) msg.obj).getGetXnbTotal());
        } else if (msg.what == READ_CACHE_POOL_MESSAGES) {
            // Re-arms the drain before running it, giving a fixed 1500 ms cadence until onDestroy
            // removes pending messages.
            handlerServer.sendEmptyMessageDelayed(READ_CACHE_POOL_MESSAGES, READ_CACHE_POOL_MESSAGES_TIMES);
            setListViewLastSelection();
        }
    }

    /**
     * Acts only on msg_type 3 lines whose text equals the pause or resume string resource. Other
     * texts are just shown.
     */
    private void starLeave(EMMessage msg) {
        try {
            EMTextMessageBody txtBody = (EMTextMessageBody) msg.getBody();
            String msg_type = msg.getStringAttribute("msg_type");
            if (Integer.parseInt(msg_type) == 3) {
                if (getString(R.string.live_push_pause).equals(txtBody.getMessage())) {
                    pausePlayer();
                } else if (getString(R.string.live_push_resume).equals(txtBody.getMessage())) {
                    resumePlayer();
                }
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    /**
     * The base versions only log. Subclasses that own a player override them.
     */
    public void pausePlayer() {
        LogInfo.log("geny", "pausePlayer------");
    }


    public void resumePlayer() {
        LogInfo.log("geny", "resumePlayer------");
    }

    private void showAiman(LiveAnimGiftBean mGift_datas) {
        liveMask.setLiveGiftAnimData(mGift_datas);
    }

    /**
     * These share a what space with the SHOW codes in serverOperate, so the values must stay
     * distinct.
     */
    private static final int GIFT_RECEIVE = 110000;
    private static final int READ_CACHE_POOL_MESSAGES = 110001;
    /**
     * Interval in milliseconds between drains of cachePool into the chat list.
     */
    public static final int READ_CACHE_POOL_MESSAGES_TIMES = 1500;

    /**
     * After the first call, later close messages are ignored.
     */
    protected void forceCloseLive() {
        if (!isForceFinish) {
            isForceFinish = true;
            serverForceCloseLive();
        }
    }

    /**
     * Attention reminder: each delivery of what 1 re-arms another 180000 ms (3 minutes) while
     * isfocus is still "0", then queues a local type 5 line. For example, started at 0 ms, it
     * fires at 180000, then at 360000, and so on.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (ElrevexLiveBaseActivity.this == null || ElrevexLiveBaseActivity.this.isFinishing()) {
                return;
            } else {
                if (isfocus.equals("0")) {
                    handler.sendMessageDelayed(handler.obtainMessage(1), 3 * 60 * 1000);
                }
                sendChatMessage(" ", 5);
            }
        }
    };

    /**
     * Marks the user as following and cancels the pending reminder.
     */
    public void endAttentionMessage() {
        isfocus = "1";
        handler.removeMessages(1);
    }

    /**
     * Schedules the first reminder 3 minutes out.
     */
    public void startAttentionMessage() {
        handler.sendMessageDelayed(handler.obtainMessage(1), 3 * 60 * 1000);
    }

    /**
     * Fire-and-forget report; the response and any error are ignored.
     */
    public void sendLiveReport(String liveid, String opt_cout, String opt_type) {
        LiveRequest.sendLiveReport(liveid, opt_cout, opt_type, new GenericsCallback<LiveUserResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception ex, int id) {

            }

            @Override
            public void onResponse(LiveUserResponse response, int id) {

            }
        });
    }

    protected void initChat() {
        // The listener is built and registered before login starts, so room messages arriving
        // right after the join are handled. The connection listener is added last.
        chatgetMessage();
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
        chatSendLogin(uid, chatpwd);
        connectListener = new MyConnectionListener();
        EMClient.getInstance().addConnectionListener(connectListener);
    }

    /**
     * Retries after a disconnect follow the same 207 check, 2 s delay and shared chatTryNumber
     * limit as login errors.
     */
    private class MyConnectionListener implements EMConnectionListener {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(final int error) {
            ElrevexLiveBaseActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    if (error != 207) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (chatTryNumber < 3) {
                                    chatSendLogin(uid, chatpwd);
                                }
                                chatTryNumber++;
                            }
                        }, 2000);
                    }
                }
            });
        }
    }

    /**
     * Fills the end-of-live screen. It does nothing beyond clearing isLiving when live or its user
     * info is null.
     */
    protected void setLiveColseInfo(Live live) {
        this.isLiving = false;
        if (live != null && live.getUserinfo() != null) {
            Starinfo starinfo = live.getUserinfo();
            staruid = starinfo.getStar_uid();
            // A share picture set earlier wins over the one in live, and that picture also becomes
            // the blurred background.
            if (TextUtils.isEmpty(share_pic_url)) {
                share_pic_url = live.getPic_url();
            }
            LiveUtils.setWoolGlassBg(this, share_pic_url, iv_live_end_bg);
            iv_star.setImageURI(Uri.parse(starinfo.getHead_img()));
            star_name.setText(starinfo.getNickname());
            live_end_watch_count.setText(live.getWatch_count());
            // The coin count appears only for the streamer, showing "0" when the value is empty.
            if (!isFans && live_elrevex_coin_inc != null) {
                if (!TextUtils.isEmpty(live.getXnb_count())) {
                    live_elrevex_coin_inc.setText(live.getXnb_count());
                } else {
                    live_elrevex_coin_inc.setText("0");
                }
            }
            int incValue = 0;
            try {
                if (!TextUtils.isEmpty(live.getInc_value())) {
                    // The increase is truncated to an int. For example, "12.7" shows 12, and an
                    // unparsable value shows 0.
                    incValue = (int) Double.parseDouble(live.getInc_value());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            inc_value.setText(incValue + "");
            inc_fans.setText(live.getInc_fans());

            if (!TextUtils.isEmpty(live.getLiving_time())) {
                live_time.setText(getString(R.string.live_star_timeline) + TimeUtils.getHourMinute(live.getLiving_time()));
            }
        }
    }

    /**
     * Requires live and live's user info to be non-null, and starinfo to be set beforehand, since
     * hotrate and star uid are read from that field, not from live.
     */
    protected void setMarkBaseInfo(Live live, boolean isStar) {
        liveMask.setStarHeaderInfo(live);
        mLiveAdsDataBean = live.getAd_data();
        if (mLiveAdsDataBean != null) {
            liveMask.getFollowsInfoLayout().setLiveAdsVisible(mLiveAdsDataBean.is_show());
            liveMask.getFollowsInfoLayout().setLiveAdsIcon(mLiveAdsDataBean.getIcon());
        }
        String hotrate = starinfo.getHotrate();
        String xnbTotal = starinfo.getGetXnbTotal();
        liveMask.setFollowHotrate(hotrate);
        liveMask.setFollowXnbTotal(xnbTotal);
        // userlist now refers to live's own list, which later SHOWTWO updates clear and refill.
        userlist = live.getChat_user_list();
        liveFansAdapter = new LiveFansAdapter(this, userlist, live.getLiveid(), live.getChat_roomId(), live.getUserinfo().getStar_uid());
        // When isStar is true, both adapters are switched off their fan view.
        if (isStar) {
            liveFansAdapter.setFansAngle(false);
        }
        liveMask.setFollowListAdapter(liveFansAdapter);
        staruid = starinfo.getStar_uid();
        // The adapter is given messages, the list that each drain appends to.
        liveChatListAdapter = new LiveChatListAdapter(this, messages, liveid, chat_roomId, staruid);
        if (isStar) {
            liveChatListAdapter.setFansAngle(false);
        }
        liveMask.setChatListAdapter(liveChatListAdapter);
        liveMask.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open gift panel; otherwise it leaves the room.
        if (getGiftView() != null && getGiftView().isShown()) {
            hideGiftView();
        } else {
            loginOut();
        }
    }

    /**
     * Leaves the room, removes the listener, logs out of the chat client and finishes the
     * activity.
     */
    protected void loginOut() {
        LogInfo.log("geny", "loginOut  loginOut");
        EMClient.getInstance().chatroomManager().leaveChatRoom(chat_roomId);
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        EMClient.getInstance().logout(true);
        finish();
    }
}
