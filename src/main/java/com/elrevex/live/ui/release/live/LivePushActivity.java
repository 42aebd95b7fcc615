/*
 * Runs the host side of a live broadcast: a front camera preview with a beauty filter is prepared
 * when the screen opens, and the user enters a title and may pick a cover image and a topic.
 * Pressing start uploads the cover if one was picked, asks the server to create the live, then
 * feeds the returned stream info into the streaming profile and starts pushing through a message
 * to mHandler. Closing the live, whether from the user, the back key or the server, marks it
 * finished, tears down the streaming manager and sends a close request. The isCreate and isFinish
 * flags are shared by the create, close, back-key and lifecycle code to decide which step is
 * allowed. EventBus events add floating hearts while the screen is registered.
 */
package com.elrevex.live.ui.release.live;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.common.core.utils.BitmapUtil;
import com.common.core.utils.GsonUtil;
import com.common.share.bean.ShareConfigBean;
import com.common.share.utils.ShareUtils;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;
import com.elrevex.live.bean.Live;
import com.elrevex.live.bean.live.Lives;
import com.elrevex.live.bean.TopicItem;
import com.elrevex.live.callback.live.GetUrl;
import com.elrevex.live.callback.live.LiveCallInterface;
import com.elrevex.live.event.AbsEvent;
import com.elrevex.live.net.ApiRequest;
import com.elrevex.live.ui.photo.PhotoPickerIntent;
import com.elrevex.live.ui.photo.SelectModel;
import com.elrevex.live.ui.release.ActivityPickerActivity;
import com.elrevex.live.utils.HttpResponseUtils;
import com.elrevex.live.utils.Share;
import com.elrevex.live.widget.dialog.AlertDialog;
import com.elrevex.live.widget.heart.HeartLayout;
import com.qiniu.pili.droid.streaming.CameraStreamingManager;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingPreviewCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.WatermarkSetting;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Random;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Implements the streaming library's state, session, status and preview callbacks itself, so this
 * one instance is passed as every listener in initQiNiuPush; it also receives the cover upload
 * result through LiveCallInterface.
 */
@Deprecated
public class LivePushActivity extends LiveBaseActivity implements View.OnClickListener, LiveCallInterface, CameraStreamingManager.StreamingStateListener, CameraStreamingManager.StreamingSessionListener, StreamStatusCallback, StreamingPreviewCallback {

    /**
     * Message what value that starts pushing; sent after the stream info is applied and again when
     * the connection reports state 1.
     */
    private static final int QINIU_PUSH_STREAM = 1;
    Button bt_start_live;
    ImageView iv_camera, iv_live_prepare_finish;
    TextView live_theme;
    EditText et_live_task;
    TextView live_select_photo;
    ImageView iv_live_image;

    /**
     * Set once starFinishLive runs; serverForceCloseLive reads it so a server-forced close does
     * not repeat a close already done.
     */
    boolean isFinish = false;
    /**
     * True while a create request is in flight and after a live with stream info was created;
     * cleared on a failed create or a successful close. onResume and onPause only query state and
     * post chat messages while it is set.
     */
    boolean isCreate = false;

    String titleword;
    /**
     * Set when the photo picker returns OK, even with an empty selection; makes start upload the
     * cover before creating the live.
     */
    boolean isBitmapBg = false;
    /**
     * Topic id from the launching intent; used only when no topic was picked through
     * ActivityPickerActivity, which fills item instead.
     */
    String theme_id = "";
    private Live live;
    private TopicItem item;
    /**
     * Cover URL handed back by the upload in getUrl; stays null when no cover was picked.
     */
    String pic_url;

    private RelativeLayout mRltContent;
    private CameraStreamingSetting mCameraStreamingSetting;
    private StreamingProfile mProfile;
    private WatermarkSetting watermarksetting;
    private CameraStreamingManager mCameraStreamingManager;
    private MicrophoneStreamingSetting mMicrophoneStreamingSetting;
    private Random mRandom = new Random();
    private boolean isStartedPushingStream = false;   //初始状态未在推流
    private boolean IS_NEED_BEATUY = true;      //是否默认美颜
    /**
     * A single Runnable instance, so switchCamera can remove a pending switch before posting a new
     * one.
     */
    private Switcher mSwitcher = new Switcher();
    ImageView prepare_wb;
    /**
     * Stream info of the created live serialized to JSON; mHandler only starts pushing when it is
     * non-empty.
     */
    String jsonStream = "";
    private RadioGroup share_radiobutton_contianer;
    private HeartLayout heartLayout;

    @Override
    protected void initLiveView() {
        // setContentView must run before the two init methods, since both look up views by id and
        // would get null before the layout is set.
        EventBus.getDefault().register(this);
        isFans = false;
        setContentView(R.layout.live_base_home_activity);
        initQiNiuPush();
        initPrepareLive();
    }

    private void initQiNiuPush() {
        // Everything below runs inside one try block, so a failure leaves the manager null or
        // unprepared; later null checks on mCameraStreamingManager cover that case.
        AspectFrameLayout afl = (AspectFrameLayout) findViewById(R.id.cameraPreview_afl);
        afl.setShowMode(AspectFrameLayout.SHOW_MODE.REAL);
        GLSurfaceView glSurfaceView = (GLSurfaceView) findViewById(R.id.cameraPreview_surfaceView);
        try {
            //初始化相机设置
            mCameraStreamingSetting = new CameraStreamingSetting();
            //设置采集设置
            mCameraStreamingSetting.setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT)
                    .setContinuousFocusModeEnabled(true)
                    .setRecordingHint(false)
                    .setResetTouchFocusDelayInMs(3000)
                    .setBuiltInFaceBeautyEnabled(true)
                    .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.SMALL)
                    .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9)
                    .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY);

            //初始化推流设置
            mProfile = new StreamingProfile();
            // The profile is prepared here without a stream; the stream is attached only after the
            // server creates the live, in updateQiNiuStreamJson.
            mProfile.setVideoQuality(11)
                    .setAudioQuality(11)
                    .setEncodingSizeLevel(1)
                    .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY);

            //初始化音频设置
            mMicrophoneStreamingSetting = new MicrophoneStreamingSetting();
            mMicrophoneStreamingSetting.setBluetoothSCOEnabled(false);

            //初始化管理器
            mCameraStreamingManager = new CameraStreamingManager(this, afl, glSurfaceView, CameraStreamingManager.EncodingType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
            mCameraStreamingManager.setNativeLoggingEnabled(false);
            // Applies the initial beauty choice; the same call is repeated when the beauty button
            // toggles the flag.
            mCameraStreamingManager.setVideoFilterType(IS_NEED_BEATUY ? CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY : CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE);

            // 更新配置信息
            mCameraStreamingManager.prepare(mCameraStreamingSetting, mMicrophoneStreamingSetting, watermarksetting, mProfile);

            //设置监听
            mCameraStreamingManager.setStreamingStateListener(this);
            mCameraStreamingManager.setStreamingSessionListener(this);
            mCameraStreamingManager.setStreamStatusCallback(this);
            mCameraStreamingManager.setStreamingPreviewCallback(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by starFinishLive and onDestroy; the null check covers a failed init.
     */
    private void qiNiuDestroy() {
        if (mCameraStreamingManager != null) {
            mCameraStreamingManager.destroy();
        }
    }

    /**
     * Builds the stream from the server JSON, applies the updated profile to the manager, then
     * posts QINIU_PUSH_STREAM so pushing starts from mHandler. An empty string leaves the JSON
     * object null when it reaches the Stream constructor; any exception is only printed, and the
     * profile is still applied and the message still posted.
     */
    private void updateQiNiuStreamJson(String streamJsonStrFromServer) {
        JSONObject mJSONObject = null;
        try {
            if (!TextUtils.isEmpty(streamJsonStrFromServer)) {
                mJSONObject = new JSONObject(streamJsonStrFromServer);
            }
            StreamingProfile.Stream stream = new StreamingProfile.Stream(mJSONObject);
            mProfile.setStream(stream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mCameraStreamingManager != null) {
            mCameraStreamingManager.setStreamingProfile(mProfile);
        }
        Message msg = Message.obtain();
        msg.what = QINIU_PUSH_STREAM;
        mHandler.sendMessage(msg);

    }


    /**
     * Hides the soft keyboard using the window token of the root start layout; called on every
     * touch of that layout.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(this.findViewById(R.id.rl_live_start).getWindowToken(), 0);
        }
    }

    private void initPrepareLive() {
        findViewById(R.id.rl_live_start).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();

                // Returning false leaves the touch unconsumed, so views under the finger still
                // receive it.
                return false;
            }
        });
        bt_start_live = (Button) findViewById(R.id.bt_start_live);
        iv_camera = (ImageView) findViewById(R.id.iv_camera);
        iv_live_prepare_finish = (ImageView) findViewById(R.id.iv_live_prepare_finish);
        live_theme = (TextView) findViewById(R.id.live_theme);
        live_select_photo = (TextView) findViewById(R.id.live_select_photo);
        iv_live_image = (ImageView) findViewById(R.id.iv_live_image);
        et_live_task = (EditText) findViewById(R.id.et_live_task);
        et_live_task.setGravity(Gravity.LEFT);
        et_live_task.setSelection(0);
        et_live_task.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text is centered as soon as anything is typed and set back to left in
                // afterTextChanged once the field is empty; the gravity checks avoid setting the
                // same value again on every keystroke.
                if (et_live_task.getGravity() != Gravity.CENTER) {
                    et_live_task.setGravity(Gravity.CENTER);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s) && et_live_task.getGravity() != Gravity.LEFT) {
                    et_live_task.setGravity(Gravity.LEFT);
                }
            }
        });
        prepare_wb = (ImageView) findViewById(R.id.prepare_wb);

        prepare_wb.setOnClickListener(this);
        bt_start_live.setOnClickListener(this);
        iv_camera.setOnClickListener(this);
        iv_live_prepare_finish.setOnClickListener(this);
        live_theme.setOnClickListener(this);
        live_select_photo.setOnClickListener(this);
        // The checked button of this group picks the share platform in shareAll after the live is
        // created.
        share_radiobutton_contianer = (RadioGroup) findViewById(R.id.share_radiobutton_contianer);

        heartLayout = (HeartLayout) findViewById(R.id.live_base_home_activity_heartlayout);
    }

    @Override
    protected void initLiveData() {
        // Sets the preparing-state UI before applying the optional topic passed by the launching
        // screen; theme_id is stored even when theme is empty.
        startView();
        showStarPrepareView();
        String theme = getIntent().getStringExtra("theme");
        theme_id = getIntent().getStringExtra("theme_id");
        if (!TextUtils.isEmpty(theme)) {
            live_theme.setText(getString(R.string.topic_list_label, theme));
        }
    }

    private void startView() {
        iv_live_praise.setVisibility(View.GONE);
        iv_live_switch.setVisibility(View.VISIBLE);
        live_follow.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View view) {
        // The base class handles the click first; ids not listed here are left to it.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_live_finish:
            case R.id.iv_live_finish_in_bottom:
                starFinish();
                break;
            case R.id.iv_camera:
            case R.id.iv_live_switch:
                switchCamera();
                break;
            case R.id.iv_live_prepare_finish:
                finish();
                break;
            case R.id.live_theme:
                Intent intent = new Intent(this, ActivityPickerActivity.class);
                // Request code 133 is matched in onActivityResult to read the picked topic.
                startActivityForResult(intent, 133);
                break;
            case R.id.live_select_photo:
                PhotoPickerIntent ppIntent = new PhotoPickerIntent(this);
                ppIntent.setSelectModel(SelectModel.SINGLE);
                ppIntent.setShowCarema(false);
                // Request code 128 is matched in onActivityResult to show and cache the picked
                // picture.
                this.startActivityForResult(ppIntent, 128);
                break;
            case R.id.bt_start_live:

                // An empty title stops here, then isCreate blocks a second start while a create is
                // pending or a live already exists. With a picked cover the upload runs first and
                // getUrl continues into sendCreateLive; without one the live is created at once
                // with pic_url still null.
                titleword = et_live_task.getText().toString();
                if (TextUtils.isEmpty(titleword)) {
                    showToast(R.string.live_input_title);
                    return;
                }
                if (isCreate) {
                    showToast(R.string.live_opening);
                    return;
                }
                showDialog(getString(R.string.live_opening));
                if (isBitmapBg) {
                    GetUrl getUrl = new GetUrl();
                    getUrl.setCallfuc(this);
                    getUrl.sendImageReady();
                } else {
                    sendCreateLive();
                }


                break;
            case R.id.iv_camera_beauty:
                // Flips the beauty flag and applies the matching filter to the running manager at
                // once.
                IS_NEED_BEATUY = !IS_NEED_BEATUY ? true : false;
                if (IS_NEED_BEATUY) {
                    iv_camera_beauty.setImageResource(R.mipmap.icon_camera_beauty_off);
                } else {
                    iv_camera_beauty.setImageResource(R.mipmap.icon_camera_beauty_on);
                }
                mCameraStreamingManager.setVideoFilterType(IS_NEED_BEATUY ? CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY : CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE);
                break;
        }
    }


    private void switchCamera() {
        // Each call cancels a pending switch and schedules a new one 100 ms later, so several taps
        // within that window cause a single switch.
        mHandler.removeCallbacks(mSwitcher);
        mHandler.postDelayed(mSwitcher, 100);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Once a live has been created and is not yet finished, back asks for confirmation
            // through starFinish; in every other state it closes the screen directly.
            if (!isFinish && isCreate) {
                if (!isCreate && isFinish) {
                    finish();
                } else {
                    starFinish();
                }

            } else {
                finish();
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    private void starFinish() {
        // The confirm button runs starFinishLive; the cancel button only closes the dialog.
        new AlertDialog(context).builder().setTitle(getString(R.string.live_close_content)).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                starFinishLive();
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The manager is resumed and paused together with the activity; the null checks cover a
        // failed init.
        if (mCameraStreamingManager != null) {
            mCameraStreamingManager.resume();
        }
        // On returning to a live in progress, the server is asked for its state, which shows the
        // closed view if it is no longer live, and a chat message of type 3 is posted.
        if (isCreate) {
            getLiveSate();
            sendChatMessage("回来啦，视频即将恢复", 3);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCameraStreamingManager != null) {
            mCameraStreamingManager.pause();
        }
        if (isCreate) {

            sendChatMessage("离开一下，精彩不断，不要走开哦", 3);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing all handler callbacks and messages drops a pending camera switch or start
        // message, so neither runs after the manager is destroyed.
        EventBus.getDefault().unregister(this);
        qiNiuDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }


    @Override
    protected void serverForceCloseLive() {
        // Skips when the live is already finished, so the end view and close request are not
        // repeated.
        if (!isFinish) {
            starFinishLive();
        }
    }

    /**
     * Marks the live finished first so later server-forced closes are skipped, then shows the end
     * view, stops the manager and tells the server; isCreate is only cleared when that close
     * request succeeds.
     */
    private void starFinishLive() {
        isFinish = true;
        showLiveEndView();
        qiNiuDestroy();
        sendColseLive();
    }


    public void sendCreateLive() {
        // Guard against duplicate creates; isCreate is cleared again on a failed create or after a
        // successful close.
        if (!isCreate) {
            isCreate = true;
            // A topic picked in ActivityPickerActivity takes priority over the one from the
            // launching intent.
            String topicId = item == null ? theme_id : item.id;
            ApiRequest.getInstance().sendLive(titleword, pic_url, topicId, new Callback.CommonCallback<Lives>() {
                @Override
                public void onSuccess(Lives result) {
                    hideDialog();
                    isCreate = false;
                    // responseHandle returning false means a usable response; the live id and chat
                    // room id stored here are used by later close and state requests.
                    if (!HttpResponseUtils.responseHandle(result)) {
                        live = result.body;
                        liveid = live.getLiveid();
                        chat_roomId = live.getChat_roomId();

                        // The stream info is serialized back to JSON so the Stream can be built
                        // from it; with empty stream info isCreate stays false, so the user can
                        // press start again.
                        jsonStream = GsonUtil.bean2json(live.getStreamInfo());
                        if (!TextUtils.isEmpty(jsonStream)) {
                            isCreate = true;
                            updateQiNiuStreamJson(jsonStream);


                            setLiveData(live);
                            // Sharing runs only after a stream was applied, using the feed id and
                            // cover returned by the server.
                            shareAll(live.getFeed_id(), live.getPic_url());
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    isCreate = false;
                    hideDialog();
                    handleException(ex, getResources().getString(R.string.live_push_exception));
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

    /**
     * 一键分享
     */
    private void shareAll(String feed_id, String picUrl) {
        // Stays null when no radio button is checked, since getCheckedRadioButtonId then returns
        // -1, and no share happens.
        String choosePlatform = null;
        switch (share_radiobutton_contianer.getCheckedRadioButtonId()) {
            case R.id.share_wx:
                choosePlatform = Wechat.NAME;
                break;
            case R.id.share_wxf:
                choosePlatform = WechatMoments.NAME;
                break;
            case R.id.share_qq:
                choosePlatform = QQ.NAME;
                break;
            case R.id.share_qq_zone:
                choosePlatform = QZone.NAME;
                break;
            case R.id.share_wb:
                choosePlatform = SinaWeibo.NAME;
                break;
            case R.id.share_facebook:
                choosePlatform = Facebook.NAME;
                break;
            case R.id.share_twitter:
                choosePlatform = Twitter.NAME;
                break;
        }
        if (choosePlatform != null && !"".equals(choosePlatform)) {
            // The template for key "3" comes from ShareUtils; when none is available nothing is
            // shared.
            ShareConfigBean shareConfigItem = ShareUtils.getInstance().getNewShareConfigItem("3");
            if (shareConfigItem != null) {
                // Fills the {liveid} and {nickname} placeholders of the share template; the liveid
                // braces are escaped because replaceAll takes a regex, the nickname goes in as it is.
                shareConfigItem.setShareUrl(shareConfigItem.getShareUrl().replaceAll("\\{liveid\\}", liveid));
                shareConfigItem.setIcon(picUrl);
                // Title and content take the current user's nickname in place of {nickname}.
                shareConfigItem.setTitle(shareConfigItem.getTitle().replace("{nickname}", ElrevexApplication.get().getUser_2().nickname));
                shareConfigItem.setContent(shareConfigItem.getContent().replace("{nickname}", ElrevexApplication.get().getUser_2().nickname));
                shareConfigItem.setFid(feed_id);
                new Share(context, shareConfigItem, callbackManager).oneKeyShare(choosePlatform);
            }
        }
    }

    public void sendColseLive() {
        // Uses the liveid stored by a successful create; on success the close info is shown and
        // isCreate is cleared, so onResume and onPause stop querying and posting messages.
        ApiRequest.getInstance().sendColseLive(liveid, new Callback.CommonCallback<Lives>() {
            @Override
            public void onSuccess(Lives result) {
                if (!HttpResponseUtils.responseHandle(result)) {
                    setLiveColseInfo(result);
                    isCreate = false;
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

    public void getLiveSate() {
        ApiRequest.getInstance().getLiveChannel(liveid, new Callback.CommonCallback<Lives>() {
            @Override
            public void onSuccess(Lives result) {
                if (!HttpResponseUtils.responseHandle(result)) {
                    // Any status other than "1" counts as no longer live and shows the close info;
                    // status "1" leaves the screen as it is.
                    if (!"1".equals(result.body.getStatus())) {
                        setLiveColseInfo(result);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handleException(ex, getResources().getString(R.string.live_push_exception));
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 128:
                    isBitmapBg = true;
                    // Only the first selected path is used; the bitmap is shown as the cover and
                    // written to a fixed file in the app cache directory.
                    List<String> list = data.getStringArrayListExtra("select_result");
                    if (list.size() > 0) {
                        Bitmap bitmap = BitmapUtil.getimage(list.get(0));
                        iv_live_image.setImageBitmap(bitmap);
                        BitmapUtil.saveBitmap("/data/data/com.elrevex.live/cache", "/data/data/com.elrevex.live/cache/temp.jpg", bitmap);
                    }
                    break;
                case 133:
                    // The picked topic replaces the label and is used by sendCreateLive instead of
                    // theme_id.
                    item = (TopicItem) data.getSerializableExtra("data");
                    live_theme.setText(getString(R.string.topic_list_label, item.content));
                    break;
            }
        }
    }

    /********************************************************************
     * 七牛推流状态
     ********************************************************************/

    private class Switcher implements Runnable {

        @Override
        public void run() {
            // Runs on the main thread through mHandler; the null check covers a failed init.
            if (mCameraStreamingManager != null) {
                mCameraStreamingManager.switchCamera();
            }
        }
    }

    private static final int STREAMING_STATE_CONNECTED = 1;
    /**
     * Created on the main thread while the activity is constructed, so handleMessage runs there
     * and UI calls such as hideDialog are allowed.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case QINIU_PUSH_STREAM://开始推流
                    if (!TextUtils.isEmpty(jsonStream)) {
                        // startStreaming runs on a new thread so the main thread stays free while
                        // it starts; the dialog is hidden at once without waiting for it.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (mCameraStreamingManager != null)
                                    mCameraStreamingManager.startStreaming();
                            }
                        }).start();
                        hideDialog();
                    }
                    // Set even when jsonStream is empty; onStateChanged only sends the start
                    // message again once this flag is true.
                    isStartedPushingStream = true;//标记已开始推流
                    break;
            }
        }
    };

    /******************************** 七牛推流接口回调 ************************************************/

    // CameraStreamingManager.StreamingStateListener回调,
    // 可在此处处理切换、关闭ＵＩ等操作
    @Override
    public void onStateChanged(int state, Object o) {
        // On state value 1, if pushing was started before, the start message is sent again so
        // streaming restarts through mHandler; other states are ignored.
        switch (state) {
            //连接成功
            case STREAMING_STATE_CONNECTED:
                if (isStartedPushingStream) {
                    Message msg = Message.obtain();
                    msg.what = QINIU_PUSH_STREAM;
                    mHandler.sendMessage(msg);
                }
                break;
        }
    }

    //回调
    @Override
    public boolean onStateHandled(int i, Object o) {
        return false;
    }

    @Override
    public boolean onRecordAudioFailedHandled(int i) {
        return false;
    }

    @Override
    public boolean onRestartStreamingHandled(int i) {
        // Restarting calls startStreaming again and returns its result; with no manager it returns
        // true.
        return (mCameraStreamingManager == null) ? true : mCameraStreamingManager.startStreaming();
    }

    //选择第一个高度不低于480的预览大小
    @Override
    public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
        // Returns the first size whose height is at least 480, in list order; for heights 240, 480
        // and 720 the 480 entry is chosen. With a null list or no such size it returns null.
        Camera.Size size = null;
        if (list != null) {
            for (Camera.Size s : list) {
                if (s.height >= 480) {
                    size = s;
                    break;
                }
            }
        }
        return size;
    }

    //状态变更回调
    @Override
    public void notifyStreamStatusChanged(StreamingProfile.StreamStatus streamStatus) {

    }

    //云存储之图片上传
    @Override
    public void getUrl(String url) {
        // Upload success path from the start button: stores the cover URL, then creates the live
        // with it.
        pic_url = url;
        sendCreateLive();
    }

    @Override
    public void getUrlFail() {
        // The create request is never sent on this path and isCreate was not set, so after the
        // dialog closes the user can press start again.
        hideDialog();
        showToast(R.string.live_put_pic_fail);
    }


    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {

    }

    @Override
    public boolean onPreviewFrame(byte[] bytes, int i, int i1) {
        return false;
    }


    /**
     * EventBus calls this method on the main thread; only event code 28 adds a heart, other codes
     * are ignored.
     */
    public void onEventMainThread(final AbsEvent event) {
        switch (event.eventCode) {
            case 28:
                heartLayout.addHeart(randomColor());
                break;
        }
    }

    private int randomColor() {
        // Returns a value from 0 to 7 inclusive, passed to addHeart as the color choice.
        return mRandom.nextInt(8);
    }
}
