/*
 * Runs the shared screen logic of a live-broadcast room for both the viewer and the broadcaster,
 * which subclasses specialise through initLiveView, initLiveData and serverForceCloseLive.
 * initView binds the views, initData loads the signed-in user, and setLiveData fills the header,
 * audience row and chat list before initChat registers the message listener, logs in to the
 * EMClient chat service and joins the room. Incoming room messages are decoded in the
 * EMMessageListener and posted to handlerServer, which hands them to serverOperate to update the
 * shared messages and userlist lists behind the two adapters. Outgoing text goes through
 * sendChatMessage, and horizontal flings slide the rl_liveing overlay in and out.
 */
package com.elrevex.live.ui.release.live;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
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

import com.common.core.utils.DensityUtils;
import com.common.core.utils.GsonUtil;
import com.common.core.utils.SoftKeyboardUtil;
import com.common.core.utils.encrption.RSAUtils;
import com.common.share.bean.ShareConfigBean;
import com.common.share.utils.ShareUtils;
import com.facebook.CallbackManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.elrevex.live.Config;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;
import com.elrevex.live.adapter.live.LiveChatAdapter;
import com.elrevex.live.adapter.live.RecLiveFansAdapter;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.bean.common.RelationCard;
import com.elrevex.live.bean.common.ReportInfo;
import com.elrevex.live.bean.Starinfo;
import com.elrevex.live.bean.Live;
import com.elrevex.live.bean.live.Lives;
import com.elrevex.live.bean.user.User;
import com.elrevex.live.event.ShowLiveHeartEvent;
import com.elrevex.live.ui.mine.fans.StarHome;
import com.elrevex.live.utils.DateTool;
import com.common.share.inter.ShareCompleteCallback;
import com.elrevex.live.widget.dialog.FansCardDialog;
import com.elrevex.live.widget.dialog.ShareDialog;
import com.elrevex.live.widget.praise.LivePraiseView;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 直播基类
 */
@Deprecated
public abstract class LiveBaseActivity extends BaseActivity implements SoftKeyboardUtil.OnSoftKeyboardChangeListener {
    //List
    List<User> userlist = new ArrayList<>();
    /**
     * Backing list shared with liveChatAdapter; sendChatMessage and the SHOWAll branch of
     * serverOperate append at the tail, then notify the adapter.
     */
    LinkedList<EMMessage> messages = new LinkedList<EMMessage>();

    //Boolean
    boolean isFull = false;
    /**
     * Starts true and selects the viewer branches in setLiveData, the fans card, the fling handler
     * and the mute check; when false, the broadcaster branches run instead.
     */
    boolean isFans = true;
    /**
     * Set only by keyboardShow and keyboardHide; onSoftKeyBoardChange does not touch it. While
     * true, dispatchTouchEvent skips gesture detection and taps on rl_live_base hide the keyboard.
     */
    boolean isShowKeyboard = false;

    //Adapter
    RecLiveFansAdapter headBgAdapter;
    /**
     * Created in setLiveData. sendChatMessage (for any type but 13) and the SHOWAll branch
     * dereference it, so both depend on setLiveData having run.
     */
    LiveChatAdapter liveChatAdapter;

    //chat
    String chat_roomId = "1";

    //String
    String role;
    /**
     * "0" keeps the ten-minute reminder in handler rescheduling itself; endAttentionMessage sets
     * "1" to stop it.
     */
    String isfocus="0";
    String liveid = "";
    String nickname;
    String share_pic_url;
    String uid;
    /**
     * Passed to chatSendLogin together with uid for the first login and for each retry.
     */
    String chatpwd;
    /**
     * Written by the listener for type 10 and read by serverOperate for SHOWTEN, so the handler
     * message itself carries no payload.
     */
    String current_count;
    /**
     * Filled only by a type-10 message; serverOperate shows the part before the first dot.
     */
    String hotrate;
    //live_star
    String live_star_name;
    String title;
    String feed_id;
    String staruid;

    /**
     * Pic URL of the current live; when non-empty, it replaces the icon in the share config.
     */
    String sharePic;

    //InnerClass
    EMMessageListener msgListener;
    /**
     * Kept so onDestroy can unregister the same instance that initChat added.
     */
    private MyConnectionListener connectListener;
    /**
     * Built at the end of initView and fed by dispatchTouchEvent.
     */
    private GestureDetector mGestureDetetor;

    //Normal
    boolean isShutUp = false;
    /**
     * Makes forceCloseLive call serverForceCloseLive at most once per activity.
     */
    boolean isForceFinish = false;
    /**
     * Flings change the overlay only while this is true; showLiveingView sets it, and the prepare
     * and end screens clear it.
     */
    private boolean isLiving = false;
    boolean isChatLogin = false;
    /**
     * Counts join retries after errors other than 201; it is never reset, so at most three extra
     * joins happen per activity.
     */
    private int chatroomCreationCount;
    private static final int MESSAGE_COUNT = 10; //聊天消息个数
    /**
     * Shared by the login-error and disconnect paths and incremented on every delayed attempt, so
     * across both paths at most three re-logins happen per activity.
     */
    int chatTryNumber = 0;

    //Number
    private static final int SHOWONE = 1000;
    private static final int SHOWTWO = 2000;
    private static final int SHOWTEN = 10000;   // 直播详情
    private static final int SHOWTWELVE = 12000;  //强制关闭直播
    private static final int SHOWAll = 100000;
    /**
     * Minimum horizontal travel in pixels for a fling to count. With VELOCITY at 0, any non-zero
     * horizontal speed passes the speed test.
     */
    private static final int DISTANCE = 150;
    private static final int VELOCITY = 0;


    RelativeLayout live_prepare;
    RelativeLayout rl_liveing;
    RelativeLayout rl_live_base;
    RelativeLayout rl_lv_chat;
    RelativeLayout rl_live_chat_send;
    RecyclerView hlv_head_bg;
    ListView lv_chat;

    //control
    EditText et_live_send;
    LinearLayout ll_live_control_bar;
    ImageView iv_show_keyboard;
    ImageView iv_camera_beauty;
    ImageView iv_live_switch;
    ImageView iv_share;
    TextView live_send;
    RelativeLayout rl_title_bar;

    //live
    ImageView live_follow;
    TextView live_star_exp;
    TextView live_name;
    TextView live_watch_number;
    LivePraiseView iv_live_praise;
    ImageView iv_live_finish;
    ImageView iv_live_finish_in_bottom;
    SimpleDraweeView iv_picurl;

    //live_end
    SimpleDraweeView iv_live_end_bg;
    SimpleDraweeView iv_star;
    TextView star_name;
    TextView live_end_watch_count;
    TextView inc_value;
    TextView inc_fans;
    TextView live_time;
    TextView ok_finish;
    View i_live_end;


    //share
    private ImageView wx;
    private ImageView wx_friends;
    private ImageView qq;
    private ImageView qq_qzone;
    private ImageView wb;
    CallbackManager callbackManager;

    @Override
    protected void initView() {

        //设置屏幕长亮
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Runs before any lookup below, so subclass view setup happens first.
        initLiveView();

        rl_live_base = (RelativeLayout) findViewById(R.id.rl_live_base);
        i_live_end = findViewById(R.id.i_live_end);
        live_prepare = (RelativeLayout) findViewById(R.id.live_prepare);
        rl_liveing = (RelativeLayout) findViewById(R.id.rl_liveing);
        hlv_head_bg = (RecyclerView) findViewById(R.id.hlv_head_bg);
        // Horizontal row of audience heads; its adapter is attached later in setLiveData.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hlv_head_bg.setLayoutManager(layoutManager);

        lv_chat = (ListView) findViewById(R.id.lv_chat);
        rl_lv_chat = (RelativeLayout) findViewById(R.id.rl_lv_chat);

        iv_show_keyboard = (ImageView) findViewById(R.id.iv_show_keyboard);
        iv_live_finish = (ImageView) findViewById(R.id.iv_live_finish);
        iv_live_finish_in_bottom = (ImageView) findViewById(R.id.iv_live_finish_in_bottom);
        iv_picurl = (SimpleDraweeView) findViewById(R.id.iv_picurl);
        live_follow = (ImageView) findViewById(R.id.live_follow);
        live_star_exp = (TextView) findViewById(R.id.live_star_exp);
        live_name = (TextView) findViewById(R.id.live_name);
        live_watch_number = (TextView) findViewById(R.id.live_watch_number);

        et_live_send = (EditText) findViewById(R.id.et_live_send);
        live_send = (TextView) findViewById(R.id.live_send);
        ll_live_control_bar = (LinearLayout) findViewById(R.id.ll_live_control_bar);

        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        rl_live_chat_send = (RelativeLayout) findViewById(R.id.rl_live_chat_send);

        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_camera_beauty = (ImageView) findViewById(R.id.iv_camera_beauty);
        iv_live_praise = (LivePraiseView) findViewById(R.id.iv_live_praise);
        iv_live_switch = (ImageView) findViewById(R.id.iv_live_switch);

        // Each of these clicks reaches onClick below through the activity itself.
        iv_camera_beauty.setOnClickListener(this);
        live_follow.setOnClickListener(this);
        iv_live_finish.setOnClickListener(this);
        iv_live_finish_in_bottom.setOnClickListener(this);
        iv_show_keyboard.setOnClickListener(this);
        live_send.setOnClickListener(this);
        iv_live_praise.setOnClickListener(this);
        iv_live_switch.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_picurl.setOnClickListener(this);

        initLiveEndView();

        wx = (ImageView) findViewById(R.id.wx);
        wx_friends = (ImageView) findViewById(R.id.wx_friends);
        qq = (ImageView) findViewById(R.id.qq);
        qq_qzone = (ImageView) findViewById(R.id.qq_qzone);
        wb = (ImageView) findViewById(R.id.wb);

        wx.setOnClickListener(this);
        wx_friends.setOnClickListener(this);
        qq.setOnClickListener(this);
        qq_qzone.setOnClickListener(this);
        wb.setOnClickListener(this);

        // Registers this activity so that onSoftKeyBoardChange fires whenever the keyboard height
        // changes.
        SoftKeyboardUtil.observeSoftKeyboard(this, this);
        // Created after the views exist; dispatchTouchEvent uses it from now on.
        mGestureDetetor = new GestureDetector(this, gestureListener);
    }

    /**
     * Lifts the send bar to 10 px above the keyboard and keeps the chat list 56 dp above that. For
     * example, with an 800 px keyboard at density 3, the send bar margin is 810 and the chat
     * margin is 168 + 800 = 968; when the keyboard hides, the chat margin drops to 168 and the
     * control bar returns.
     */
    @Override
    public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {

        if (rl_live_chat_send != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_live_chat_send.getLayoutParams();
            params.bottomMargin = (softKeybardHeight + 10);
            rl_live_chat_send.setLayoutParams(params);


            // Only rl_live_chat_send is null-checked, so rl_lv_chat and ll_live_control_bar must
            // exist in the layout whenever the send bar does.
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) rl_lv_chat.getLayoutParams();
            if (visible) {
                params1.bottomMargin = (DensityUtils.dipToPx(context, 56)+softKeybardHeight);
                rl_lv_chat.setLayoutParams(params1);
                rl_live_chat_send.setVisibility(View.VISIBLE);
                ll_live_control_bar.setVisibility(View.GONE);
            } else {
                params1.bottomMargin = (DensityUtils.dipToPx(context, 56));
                rl_lv_chat.setLayoutParams(params1);
                rl_live_chat_send.setVisibility(View.GONE);
                ll_live_control_bar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Binds the end-of-live summary views; setLiveColseInfo later fills them.
     */
    protected void initLiveEndView(){
        iv_live_end_bg = (SimpleDraweeView) findViewById(R.id.iv_live_end_bg);
        iv_star = (SimpleDraweeView) findViewById(R.id.iv_star);
        star_name = (TextView) findViewById(R.id.star_name);
        live_end_watch_count = (TextView) findViewById(R.id.live_end_watch_count);
        inc_value = (TextView) findViewById(R.id.inc_value);
        inc_fans = (TextView) findViewById(R.id.inc_fans);
        live_time = (TextView) findViewById(R.id.live_time);
        ok_finish = (TextView) findViewById(R.id.ok_finish);

        iv_star.setOnClickListener(this);
        ok_finish.setOnClickListener(this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the CallbackManager that the share dialog was given, so results of
        // shares that return through an activity result reach it; callbackManager is created in
        // initData.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initData() {
        // Created before initLiveData so it exists for any share dialog or forwarded activity
        // result.
        callbackManager = CallbackManager.Factory.create();
        initLiveData();
        if (ElrevexApplication.get().getUser_2() != null) {
            uid = ElrevexApplication.get().getUser_2().getUid();
            role = ElrevexApplication.get().getUser_2().getRole();
            chatpwd = ElrevexApplication.get().getUser_2().getChatpwd();
            nickname = ElrevexApplication.get().getUser_2().getNickname();
            if (TextUtils.isEmpty(nickname)) {
                // An empty nickname falls back to the Lajinid value, so chat messages still carry
                // a display name.
                nickname = ElrevexApplication.get().getUser_2().getLajinid();
            }
        } else {
            // finish() does not return early, so listenerkeyboardChange still runs after it.
            finish();
        }
        listenerkeyboardChange();
    }

    protected abstract void initLiveData();

    //关注成功按钮处理
    public void sendSuccessAttention() {
        // Swaps the follow icon, hides it one second later, stops the reminder and announces the
        // follow as type 9, which is both shown and sent.
        live_follow.setImageResource(R.mipmap.ic_live_unfollow);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                live_follow.setVisibility(View.GONE);
            }
        }, 1000);

        endAttentionMessage();
        sendChatMessage("追随了" + live_star_name, 9);
        // sendLiveReport has an empty body in this class; any effect comes from a subclass
        // override.
        sendLiveReport(liveid, "1", "1");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:
                // Config key "3" selects the live-share template; a null result opens no dialog.
                // Placeholders are filled in, e.g. a URL ending in {liveid} with liveid "42" ends
                // in 42. live_star_name comes from setLiveData and must be non-null for replace.
                ShareConfigBean shareConfigBean = ShareUtils.getInstance().getNewShareConfigItem("3");
                if (shareConfigBean != null) {
                    shareConfigBean.setFid(feed_id);
                    shareConfigBean.setShareUrl(shareConfigBean.getShareUrl().replace("{liveid}", liveid));
                    shareConfigBean.setTitle(shareConfigBean.getTitle().replace("{nickname}", live_star_name));
                    shareConfigBean.setContent(shareConfigBean.getContent().replace("{nickname}", live_star_name));
                    if (!TextUtils.isEmpty(sharePic)) {
                        shareConfigBean.setIcon(sharePic);
                    }
                    new ShareDialog(context, shareConfigBean, callbackManager).builder().setCanceledOnTouchOutside(true)
                            .setShareCompleteCallback(new ShareCompleteCallback() {
                                @Override
                                public void sharedComplete(String platform) {
                                    // Type 6 is both shown locally and sent to the room.
                                    sendChatMessage("分享直播到" + platform, 6);
                                }
                            }).show();
                }
                break;
            case R.id.iv_star:
                Intent intent = new Intent(context, StarHome.class);
                intent.putExtra("starUid", staruid);
                startActivity(intent);
                break;
            case R.id.iv_picurl:
                // Assumes context is a FragmentActivity, since the dialog needs its support
                // FragmentManager.
                FragmentManager fm = ((FragmentActivity)context).getSupportFragmentManager();
                DialogFragment dialog_fans = new FansCardDialog(context);
                Bundle bundle = new Bundle();
                // The card targets the star of this live and room, with showShutUp cleared; isFans
                // and a ReportInfo for the same live go in as extra arguments.
                RelationCard card = new RelationCard("1", staruid, liveid, chat_roomId,  staruid, "1");
                card.showShutUp = false;
                bundle.putSerializable("data", card);
                bundle.putBoolean("key_star_living", isFans);
                bundle.putSerializable("data1", new ReportInfo("1", staruid, "3", liveid));
                dialog_fans.setArguments(bundle);
                dialog_fans.show(fm, dialog_fans.getClass().getSimpleName());
                break;
            case R.id.ok_finish:
                finish();
                break;
            case R.id.live_send:
                // Muted users get the toast instead of sending, and the message box is left
                // untouched.
                if (isShutUp) {
                    Shutup();
                    return;
                }
                // Input is trimmed, so whitespace-only text is not sent, and the box is cleared
                // only after a send.
                String content = et_live_send.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    sendChatMessage(content, 3); //评论
                    et_live_send.setText("");
                }

                break;

            case R.id.iv_show_keyboard:
                if (isShutUp) {
                    Shutup();
                    return;
                }

                // Muted users get the toast instead and the keyboard stays closed.
                keyboardShow();
                break;
            default:
                break;
        }
    }

    /**
     * Slides the live overlay out and hides it; isFull makes a repeat call a no-op.
     */
    private void changeViewFull() {
        if (!isFull) {
            isFull = true;
            Animation animation_slide = AnimationUtils.loadAnimation(context, R.anim.activity_close_translate);
            rl_liveing.startAnimation(animation_slide);
            rl_liveing.setVisibility(View.GONE);
        }

    }

    /**
     * Reverses changeViewFull when the overlay is hidden; changeStartView below does the same for
     * the broadcaster path.
     */
    private void changeFansView() {
        if(isFull){
            isFull = false;
            Animation animation_slide = AnimationUtils.loadAnimation(context, R.anim.activity_open_translate);
            rl_liveing.startAnimation(animation_slide);
            rl_liveing.setVisibility(View.VISIBLE);
        }
    }

    private void changeStartView() {
        if(isFull){
            isFull = false;
            Animation animation_slide = AnimationUtils.loadAnimation(context, R.anim.activity_open_translate);
            rl_liveing.startAnimation(animation_slide);
            rl_liveing.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps the whole live layout for the summary screen and hides the bottom close button.
     */
    protected void showLiveEndView() {
        rl_live_base.setVisibility(View.GONE);

        i_live_end.setVisibility(View.VISIBLE);
        iv_live_finish_in_bottom.setVisibility(View.GONE);
    }

    /**
     * Enables flings and shows the live overlay; live_prepare is optional here because some
     * layouts may lack it.
     */
    protected void showLiveingView() {
        rl_live_base.setVisibility(View.VISIBLE);
        if(live_prepare != null){
            live_prepare.setVisibility(View.GONE);
        }

        isLiving = true;
        rl_liveing.setVisibility(View.VISIBLE);
        i_live_end.setVisibility(View.GONE);
        iv_live_finish_in_bottom.setVisibility(View.VISIBLE);
    }

    /**
     * Prepare state: flings are off and both the live overlay and the end screen are hidden.
     */
    protected void showStarPrepareView() {
        isLiving = false;
        rl_live_base.setVisibility(View.VISIBLE);
        live_prepare.setVisibility(View.VISIBLE);
        rl_liveing.setVisibility(View.GONE);
        i_live_end.setVisibility(View.GONE);

        iv_live_finish_in_bottom.setVisibility(View.GONE);
    }

    /**
     * Fills the summary from the closed live and turns flings off; staruid is refreshed so the
     * star avatar click opens the right profile.
     */
    public void setLiveColseInfo(Lives result) {
        isLiving = false;
        Live live = result.body;
        Starinfo starinfo = live.getUserinfo();
        staruid= starinfo.getStar_uid();
        share_pic_url = live.getPic_url();

        iv_live_end_bg.setImageURI(Uri.parse(share_pic_url));
        iv_star.setImageURI(Uri.parse(starinfo.getHead_img()));
        star_name.setText(starinfo.getNickname());


        live_end_watch_count.setText(live.getWatch_count());

        int inc_value_num=0;

        try {
            if (!TextUtils.isEmpty(live.getInc_value())) {
                // The value is parsed as a double and truncated, e.g. "12.9" becomes 12; an empty
                // or unparsable string leaves 0.
                inc_value_num = (int) Double.parseDouble(live.getInc_value());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        inc_value.setText(inc_value_num+"");

        inc_fans.setText(live.getInc_fans());

        if (!TextUtils.isEmpty(live.getLiving_time()))
            live_time.setText("直播时长 " + DateTool.getHour(live.getLiving_time()));

    }

    public void setLiveData(final Live live) {

        // Switches to the live overlay first, which also enables flings.
        showLiveingView();

        feed_id = live.getFeed_id();
        title = live.getTitle();
        sharePic = live.getPic_url();

        Starinfo starinfo = live.getUserinfo();

        iv_picurl.setImageURI(Uri.parse(starinfo.getHead_img()));
        live_name.setText(starinfo.getNickname());
        live_star_name = starinfo.getNickname();
        // Shows the integer part, e.g. "85.6" gives "85"; with no dot, the whole string is shown.
        String[] splits = starinfo.getHotrate().split("\\.");
        live_star_exp.setText(splits[0]);

        staruid = starinfo.getStar_uid();
        // Both adapters take liveid and chat_roomId as they are now, so a subclass must set those
        // before calling this method.
        liveChatAdapter = new LiveChatAdapter(context, messages, liveid, chat_roomId,staruid);
        lv_chat.setAdapter(liveChatAdapter);
        current_count = live.getCurrent_count();
        // A missing count is shown as "当前0人" instead of an empty value.
        if (TextUtils.isEmpty(current_count))
            current_count = "0";
        live_watch_number.setText("当前"+current_count+"人");
        // Appends rather than replaces; later SHOWTWO messages clear the list and refill it.
        userlist.addAll(live.getChat_user_list());
        headBgAdapter = new RecLiveFansAdapter(context, userlist, liveid, chat_roomId, staruid);
        hlv_head_bg.setAdapter(headBgAdapter);
        // A disabled user is muted from the start and gets the mute toast.
        if ("1".equals(live.getIs_disable())) {
            Shutup();
        }

        List<String> chat_notice = live.getChat_notice();
        if (chat_notice != null && chat_notice.size() > 0) {
            for (int i = 0; i < chat_notice.size(); i++) {
                // Room notices use type 7, which sendChatMessage only shows locally.
                sendChatMessage(chat_notice.get(i), 7);
            }
        }

        // Viewers get the follow logic and lose the camera controls. isfocus "1" hides follow; any
        // other non-empty value starts the ten-minute reminder; an empty value leaves follow as it
        // was.
        if (isFans) {
            headBgAdapter.setFansAngle(true);
            liveChatAdapter.setFansAngle(true);
            isfocus = live.getIsfocus();
            if (!TextUtils.isEmpty(isfocus)) {
                if (isfocus.equals("1")) {
                    live_follow.setVisibility(View.GONE);
                } else {
                    startAttentionMessage();
                    live_follow.setVisibility(View.VISIBLE);
                }
            }
            iv_camera_beauty.setVisibility(View.INVISIBLE);
            iv_live_switch.setVisibility(View.INVISIBLE);
        } else {
            iv_camera_beauty.setVisibility(View.VISIBLE);
            iv_live_switch.setVisibility(View.VISIBLE);
        }
        // Runs last because incoming messages need liveChatAdapter and headBgAdapter to exist.
        initChat();
    }

    private void initChat() {
        // msgListener must be built before it is registered on the next line. Login then joins the
        // room from its success callback.
        chatgetMessage();
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
        chatSendLogin(uid, chatpwd);
        connectListener = new MyConnectionListener();
        EMClient.getInstance().addConnectionListener(connectListener);
    }

    private void listenerkeyboardChange() {
        // A tap on the base layout hides the keyboard only when keyboardShow opened it.
        rl_live_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowKeyboard) {
                    keyboardHide();
                }
            }
        });
    }

    public void keyboardHide() {
        isShowKeyboard = false;
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        // Any attached view's token works here; lv_chat supplies the window token.
        imm.hideSoftInputFromWindow(lv_chat.getWindowToken(), 0);
    }

    public void keyboardShow() {
        isShowKeyboard = true;
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current keyboard state; focus moves to the input 150 ms later,
        // once the keyboard has begun to open.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                et_live_send.setFocusable(true);
                et_live_send.setFocusableInTouchMode(true);
                et_live_send.requestFocus();
            }
        }, 150);
    }

    public void startAttentionMessage() {
        // Schedules what=1 on handler after 600000 ms (ten minutes) to start the reminder loop.
        handler.sendMessageDelayed(handler.obtainMessage(1), 600000);
    }

    public void endAttentionMessage() {
        isfocus = "1";
        // Drops any pending reminder; with isfocus set to "1", handler will not schedule another.
        handler.removeMessages(1);
    }

    protected void forceCloseLive() {

        // Server close can be signalled more than once; the flag lets only the first one through.
        if (!isForceFinish) {
            isForceFinish = true;
            serverForceCloseLive();
        }

    }

    /**
     * handler
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            super.handleMessage(msg);
            if (isfocus.equals("0")) {
                handler.sendMessageDelayed(handler.obtainMessage(1), 600000);
            }
            /**
             * 发送一次聊天信息
             **/
            sendChatMessage(" ", 5);
        }
    };

    /**
     * 发送聊天信息
     */
    protected void sendChatMessage(String content, int msg_type) {
        // Each message carries sender attributes in plain form with is_secret "0", which the
        // receiving listener uses to pick its plain branch.
        EMMessage message = EMMessage.createTxtSendMessage(content, chat_roomId);
        message.setAttribute("is_secret", "0");
        message.setAttribute("nickname", nickname);
        message.setAttribute("uid", uid);
        message.setAttribute("role", role);
        message.setAttribute("msg_type", "" + msg_type);
        message.setChatType(EMMessage.ChatType.ChatRoom);
        // Type 13 is sent without being shown. Every other type is appended locally, but only 3,
        // 4, 6, 9 and 14 also go to the room; types such as 5, 7 and 130 stay on this device.
        switch (msg_type) {
            case 13:
                EMClient.getInstance().chatManager().sendMessage(message);//赞
                break;
            default:
                messages.offer(message);
                liveChatAdapter.notifyDataSetChanged();
                // Scrolls to the newest line after each append.
                lv_chat.setSelection(liveChatAdapter.getCount() - 1);
                switch (msg_type) {
                    case 3: //评论
                    case 4: //开始关注
                    case 6:
                    case 9: //关注
                    case 14: //礼物
                        EMClient.getInstance().chatManager().sendMessage(message);
                        break;
                }
        }
    }

    /**
     * 监听聊天消息
     */
    public void chatgetMessage() {

        // Builds the listener without registering it; initChat registers it and onDestroy removes
        // it.
        msgListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> newmessages) {
                //收到消息
                for (EMMessage message : newmessages) {
                    // Ignores direct chats and messages addressed to other rooms.
                    if (message.getChatType() == EMMessage.ChatType.ChatRoom && chat_roomId.equals(message.getTo())) {
                        try {

                            String is_secret = message.getStringAttribute("is_secret");
                            String msg_type;
                            if ("1".equals(is_secret)) {
                                // In secret messages, even msg_type is encrypted and is decrypted
                                // with the configured public key before parsing.
                                msg_type = RSAUtils.designByPublicKey(message.getStringAttribute("msg_type"), Config.publicKey);
                            } else {
                                msg_type = message.getStringAttribute("msg_type");
                            }

                            // A non-numeric type throws here and is caught below; since the try
                            // block sits inside the loop, only that message is skipped.
                            int inttype = Integer.parseInt(msg_type);
                            // Plain messages cover chat lines and likes; other types in this
                            // branch are ignored.
                            if (is_secret.equals("0")) {
                                switch (inttype) {
                                    case 3: //评论
                                    case 4: //开始关注
                                    case 6: //分享直播
                                    case 9: //关注
                                    case 14: //礼物
                                        Message msg1 = new Message();
                                        msg1.what = SHOWAll;
                                        msg1.obj = message;
                                        // Chat UI changes go through handlerServer so that
                                        // serverOperate applies them on the handler's thread.
                                        handlerServer.sendMessage(msg1);
                                        break;
                                    case 13: //赞
                                        EventBus.getDefault().post(new ShowLiveHeartEvent());
                                        break;

                                }
                            } else if (is_secret.equals("1")) {
                                Message msg = new Message();
                                switch (inttype) {
                                    case 1: //加密的个人信息
                                        msg.obj = message;
                                        msg.what = SHOWONE;
                                        handlerServer.sendMessage(msg);
                                        break;
                                    case 2: //直播间当前用户列表
                                        // The decrypted array is wrapped as
                                        // {"chat_user_list":[...]} so the Live bean can parse it
                                        // with GsonUtil.
                                        String chatUserList = RSAUtils.designByPublicKey(message.getStringAttribute("chat_user_list"), Config.publicKey);
                                        String s = "{\"chat_user_list\":" + chatUserList + "}";
                                        Live userlist = GsonUtil.json2bean(s, Live.class);
                                        // Lists of 31 users or more are dropped, so the head row
                                        // is only ever refreshed with at most 30 users.
                                        if (userlist.getChat_user_list().size() < 31) {
                                            msg.obj = userlist.getChat_user_list();
                                            msg.what = SHOWTWO;
                                            handlerServer.sendMessage(msg);
                                        }
                                        break;

                                    case 10: //当前直播人数
                                        // Both values are stored in fields before the message is
                                        // posted; serverOperate reads them from there.
                                        current_count = RSAUtils.designByPublicKey(message.getStringAttribute("current_count"), Config.publicKey);
                                        hotrate = RSAUtils.designByPublicKey(message.getStringAttribute("hotrate"), Config.publicKey);
                                        msg.what = SHOWTEN;
                                        handlerServer.sendMessage(msg);
                                        break;
                                    case 12: //主播关闭了直播间
                                        Message msg1 = new Message();
                                        msg1.what = SHOWTWELVE;
                                        handlerServer.sendMessage(msg1);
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

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                //收到透传消息
            }

            @Override
            public void onMessageReadAckReceived(List<EMMessage> messages) {
                //收到已读回执
            }

            @Override
            public void onMessageDeliveryAckReceived(List<EMMessage> message) {
                //收到已送达回执
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
                //消息状态变动
            }
        };
    }

    /**
     * Nothing in this class sets isShutUp back to false, so muting lasts for the rest of the
     * activity.
     */
    private void Shutup() {
        isShutUp = true;
        showToast(R.string.live_shut_up);
    }

    /**
     * 消息处理
     */
    private static class MyHandler extends Handler {
        private final WeakReference<LiveBaseActivity> mActivity;

        public MyHandler(LiveBaseActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Delegates every message to serverOperate, which switches on what.
            mActivity.get().serverOperate(msg);
        }

    }

    /**
     * Applies decoded room events to the UI. SHOWTWO refills userlist in place so that
     * headBgAdapter, which wraps the same list, sees the change.
     */
    public void serverOperate(Message msg) {
        if (msg.what == SHOWTEN) {

            live_watch_number.setText("当前"+current_count+"人");
            String[] splits = hotrate.split("\\.");
            live_star_exp.setText(splits[0]);
        } else if (msg.what == SHOWTWO) {
            userlist.clear();
            userlist.addAll((List<User>) msg.obj);
            headBgAdapter.notifyDataSetChanged();
        } else if (msg.what == SHOWONE) {
            EMMessage message = (EMMessage) msg.obj;
            String muteuiStr = null;
            String nickname = null;

            try {
                // Uid and nickname of the muted user are encrypted like the other secret fields;
                // if decryption fails, both stay null.
                muteuiStr = RSAUtils.designByPublicKey(message.getStringAttribute("uid"), Config.publicKey);//解密uid
                nickname = RSAUtils.designByPublicKey(message.getStringAttribute("nickname"), Config.publicKey);//解密名字
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Type 130 is only shown locally; a failed decrypt leaves nickname null, which
            // concatenation turns into the text "null".
            sendChatMessage(nickname + " 被" + live_star_name + "禁言", 130);
            if (muteuiStr != null) {
                // Only the user named in the message is muted, and only when the screen is in
                // viewer mode.
                if (muteuiStr.equals(uid)) {
                    if (isFans) {
                        Shutup();
                    }
                }
            }
        } else if (msg.what == SHOWTWELVE) {
            // Goes through forceCloseLive so that repeated close notices end the live only once.
            forceCloseLive();
        } else if (msg.what == SHOWAll) {
            // Received chat lines are appended and scrolled into view, just as local ones are in
            // sendChatMessage.
            messages.offer((EMMessage) msg.obj);
            liveChatAdapter.notifyDataSetChanged();
            lv_chat.setSelection(liveChatAdapter.getCount() - 1);
        }
    }

    protected abstract void initLiveView();

    protected abstract void serverForceCloseLive();

    /**
     * Created during construction, so it exists before initChat can register the listener that
     * posts to it.
     */
    private final Handler handlerServer = new MyHandler(this);

    /**
     * 监听滑动
     */
    protected GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (isLiving) {
                // A leftward fling (start x minus end x over 150) restores the overlay, e.g. 600
                // to 400 gives 200. A rightward fling of the same size hides it. Both consume the
                // event and close the keyboard.
                if (e1.getX() - e2.getX() > DISTANCE && Math.abs(velocityX) > VELOCITY) {
                    if (isFans) {
                        changeFansView();
                    }else{
                        changeStartView();
                    }
                    if (isShowKeyboard) {
                        keyboardHide();
                    }
                    return true;
                } else if (e2.getX() - e1.getX() > DISTANCE && Math.abs(velocityX) > VELOCITY) {
                    if (!isFull){
                        changeViewFull();
                    }
                    if (isShowKeyboard) {
                        keyboardHide();
                    }
                    return true;
                } else {
                    return false;
                }
            }else{
                return false;
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isShowKeyboard) {
            // Every touch reaches the detector before the child views while the keyboard flag is
            // clear, and super still dispatches the touch, so clicks keep working.
            mGestureDetetor.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 发送聊天信息login
     */
    public void chatSendLogin(String userName, String password) {
        // On success, the SDK caches are loaded, the room is joined and a blank type-4 message is
        // posted on the UI thread, which is shown locally and sent to the room.
        EMClient.getInstance().login(userName, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                chatRoomViewCreation();
                isChatLogin = true;
                if (isChatLogin) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isChatLogin = false;
                            sendChatMessage(" ", 4);
                        }
                    });
                }
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                // Any error except 207 schedules a re-login two seconds later on the main thread,
                // limited by the shared chatTryNumber.
                isChatLogin = false;
                final int errorCode = code;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (errorCode != 207) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (chatTryNumber < 3) {
                                        chatSendLogin(uid, chatpwd);
                                    }
                                    chatTryNumber = chatTryNumber + 1;
                                }
                            }, 2000);
                        }
                    }
                });
            }

        });
    }

    /**
     * 连接会话service操作
     */
    private class MyConnectionListener implements EMConnectionListener {
        @Override
        public void onConnected() {

        }

        @Override
        public void onDisconnected(final int error) {
            // Uses the same retry rule and counter as the login error path, so disconnects and
            // login failures share one budget of three.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (error != 207) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (chatTryNumber < 3) {
                                    chatSendLogin(uid, chatpwd);
                                }
                                chatTryNumber = chatTryNumber + 1;
                            }
                        }, 2000);
                    }
                }
            });
        }
    }

    /**
     * 创建聊天室
     */
    protected void chatRoomViewCreation() {
        // Joins the room whose id is set in chat_roomId; success needs no further action.
        EMClient.getInstance().chatroomManager().joinChatRoom(chat_roomId, new EMValueCallBack<EMChatRoom>() {
            @Override
            public void onSuccess(EMChatRoom value) {
            }

            @Override
            public void onError(int error, String errorMsg) {
                // Error 201 triggers a fresh login, whose success joins the room again; other
                // errors retry the join directly.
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
     * Public hook with no body in this class; sendSuccessAttention calls it with the current
     * liveid.
     */
    public void sendLiveReport(String liveid, String opt_cout, String opt_type) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A non-null listener means initChat's setup was started, so only then is the room left
        // and both listeners removed.
        if (msgListener != null) {
            EMClient.getInstance().chatroomManager().leaveChatRoom(chat_roomId); //退出聊天室
            EMClient.getInstance().chatManager().removeMessageListener(msgListener);
            EMClient.getInstance().removeConnectionListener(connectListener);
        }
        //双保险
        handler.removeMessages(1);
        // A null token removes every pending message on handlerServer, so no queued room event
        // reaches serverOperate after destroy.
        handlerServer.removeCallbacksAndMessages(null);
    }
}
