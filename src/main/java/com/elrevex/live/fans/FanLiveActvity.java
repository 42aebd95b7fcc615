/*
 * Runs the fan-side screen for watching a live stream. onCreate stores the running instance,
 * builds the views and listeners, then checks the network. Once the network is up, initLiveData
 * reads the launch intent, starts playback and, for a logged-in user, chains three requests:
 * diamond balance, then the gift list, then the live info. The live info either fills the header,
 * chat and follow state or switches to the end screen. A Handler that holds only a weak reference
 * drives the delayed network checks and the playback reconnects. Gifts are charged locally through
 * SendGiftHandler and refunded when their request fails.
 */
package com.elrevex.live.fans;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.core.bean.LiveEventBean;
import com.common.core.dialog.CommonAlertDialog;
import com.common.core.manage.CommonActivityManager;
import com.common.core.utils.NetworkUtils;
import com.common.core.utils.SpTools;
import com.common.core.view.TouchImageView;
import com.common.http.basecore.callback.Callback;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.common.http.basecore.request.RequestCall;
import com.common.http.basecore.utils.LogInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.activity.base.ElrevexLiveBaseActivity;
import com.elrevex.live.bean.GiftBean;
import com.elrevex.live.bean.GiftListBean;
import com.elrevex.live.bean.Live;
import com.elrevex.live.bean.user.User;
import com.elrevex.live.event.AbsEvent;
import com.elrevex.live.liveRequest.LiveRequest;
import com.elrevex.live.pay.httpRequest.PayRequest;
import com.elrevex.live.pay.response.UserDiamondBeanRespone;
import com.elrevex.live.pay.ui.ElrevexMyDiamondActivity;
import com.elrevex.live.player.ElrevexOnliveVideoView;
import com.elrevex.live.player.R;
import com.elrevex.live.response.GiftListResponse;
import com.elrevex.live.response.GiftSendResponse;
import com.elrevex.live.response.LiveListResponse;
import com.elrevex.live.response.LiveUserResponse;
import com.elrevex.live.util.GiftUtils;
import com.elrevex.live.util.LiveUtils;
import com.elrevex.live.util.PraiseUtils;
import com.elrevex.live.util.SendGiftHandler;
import com.elrevex.live.util.SendGiftHandler.CostDiamondType;
import com.elrevex.live.widget.heart.HeartLayout;
import com.elrevex.live.view.live.LiveGestureLayout;
import com.elrevex.live.view.live.LiveGestureLayout.GestrueListener;
import com.elrevex.live.view.live.LiveGiftPageView.GiftClickEventListener;
import com.elrevex.live.view.live.LiveGiftPageView.GiftEventClickType;
import com.elrevex.live.view.live.LiveGiftPageView.GiftShowHideEventListener;
import com.elrevex.live.view.live.LiveMaskLayout;
import com.elrevex.live.view.live.LivePeopleType;
import com.pili.pldroid.player.PLMediaPlayer;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 粉丝直播观看页面
 */
public class FanLiveActvity extends ElrevexLiveBaseActivity {

	public static final String FANS = "fans";
	/**
	 * Compared with the follow flag; "1" means the viewer already follows the star.
	 */
	public static final String FOCUS = "1";
	/**
	 * Compared with the live's is_disable value; "1" puts the viewer in muted mode on entry.
	 */
	public static final String IS_SHUT_UP = "1";
    public static final String PUSH = "push";
    /**
     * Status value meaning the stream is still on air; any other status, or a null live, leads to
     * the end screen.
     */
    public static final String STATUS_LIVING = "1";
    /**
     * Compared with the "ishtml" query parameter of a VIEW link; a match makes onDestroy close all
     * screens except the main one.
     */
    public static final String IS_FROM_HTML = "1";
	/**
	 * A "from" extra equal to this makes the room load by star id (star_uid) instead of by liveid.
	 */
	public static final int PUSH_TYPE6 = 6;
	public static int TIME;
	/**
	 * Used both as the Handler message code for a network re-check and as the 2000 ms delay before
	 * the first reconnect after a player error.
	 */
	public static final int TRY_NET = 2000;
	/**
	 * Highest number of network checks isNetConnection makes before it closes the screen.
	 */
	public static final int TRY_NET_COUNT = 5;

	/**
	 * The screen now showing, if any. The start helpers finish it before opening a new one, and
	 * onDestroy clears it only if it still points at itself.
	 */
	private static FanLiveActvity instance;
	private String from_html;

	protected ElrevexOnliveVideoView mElrevexOnliveVideoView;

	private ImageView ivClose;
	private ImageView ivLoading;
	private PraiseUtils praiseUtils;
	/**
	 * Likes tapped since the last flush; sendPraiseRunnable reports the total and resets it.
	 */
	private int sendPraiseCount = 0;
	private TouchImageView ivLiveBg;
	/**
	 * Set when a combo starts (hitCount 1) and sent with every gift in that combo, so all requests
	 * of one combo carry the same value.
	 */
	private long timeStamp;

	private Live live;
	//明星ID
	private String star_uid;
	
	//判断直播是否初始化完成
	boolean isPlaying = false;
	
	//播放地址
	private String playUrl = "";

	private int tryLiveNumber = 0;
	/**
	 * Network checks done so far; it rises on every call, including the one that finds the network
	 * up.
	 */
	private int tryLiveNetNumber = 0;
	
	/**
	 * Opened by class name through LiveUtils when the user is not logged in.
	 */
	private String loginClassName = "com.elrevex.live.ui.user.LoginActivity";

    private LiveGestureLayout mLiveGestureLayout;
    /**
     * Local diamond balance. It drops as soon as a gift is sent and rises again when a refund
     * comes back.
     */
    private int doCount;
    /**
     * Starts as true and is only refreshed in the IO error branch, so other player errors read the
     * last value stored there.
     */
    private boolean isNet = true;
	// 礼物列表
	private List<GiftBean> dataSource =new ArrayList<GiftBean>();

	private final Handler handlerLive = new MyHandler(this);

	/**
	 * Holds the activity weakly so pending delayed messages do not keep a closed screen alive, and
	 * skips work once the activity is finishing.
	 */
	private static class MyHandler extends Handler {
		private final WeakReference<FanLiveActvity> mActivity;

		public MyHandler(FanLiveActvity activity) {
			mActivity = new WeakReference<FanLiveActvity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (mActivity.get() != null && !mActivity.get().isFinishing()) {
					mActivity.get().todo();
				}
				break;
			case TRY_NET:
				if (mActivity.get() != null && !mActivity.get().isFinishing()) {
					mActivity.get().isNetConnection();
				}
				break;
			}
		}
	}
	
	/**
	 * Debounced flush of likes: sends the count as a type 14 chat message and starts the count
	 * again at zero.
	 */
	Runnable sendPraiseRunnable = new Runnable() {

        @Override
        public void run() {
            sendChatMessage("" + sendPraiseCount, 14);
            sendPraiseCount = 0;
        }

    };
    
	/**
	 * Opens the room from a push. The int "from" extra lets initLiveData pick the star-id path for
	 * type 6. A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
	 */
	public static void startPushActivity(Context context, String star_uid, int isFrom) {
		// 如果已存在,先关闭
		if (FanLiveActvity.getInstance() != null) {
			FanLiveActvity.getInstance().finish();
		}

		Intent intent = new Intent(context, FanLiveActvity.class);
		intent.putExtra("star_uid", star_uid);
		intent.putExtra("from", isFrom);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
    // 跳转
    public static void startActivity(Context context, String liveid) {
        // 如果已存在,先关闭
        if (FanLiveActvity.getInstance() != null) {
            getInstance().finish();
        }

        Intent intent = new Intent(context, FanLiveActvity.class);
        intent.putExtra("liveid", liveid);
        context.startActivity(intent);
    }
    
    /**
     * Here "from" is stored as a String. initLiveData reads it with getIntExtra, which returns the
     * default 0 for a String value, so this path always loads by liveid.
     */
    public static void startActivityFrom(Context context, String liveid,  String from) {
        // 如果已存在,先关闭
        if (FanLiveActvity.getInstance() != null) {
            getInstance().finish();
        }

        Intent intent = new Intent(context, FanLiveActvity.class);
        Bundle bundle = new Bundle();
        bundle.putString("liveid", liveid);
        bundle.putString("from", from);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Passing playUrl lets playback start before the live info arrives. initLiveBg shows
     * imageBgUrl blurred until the first frame.
     */
    public static void startActivity(Context context, String liveid, String playUrl, String imageBgUrl) {
        // 如果已存在,先关闭
        if (FanLiveActvity.getInstance() != null) {
            getInstance().finish();
        }
        Intent intent = new Intent(context, FanLiveActvity.class);
        Bundle bundle = new Bundle();
        bundle.putString("liveid", liveid);
        bundle.putString("playUrl", playUrl);
        bundle.putString("imageBgUrl", imageBgUrl);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static FanLiveActvity getInstance() {
        return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before anything else so the static start helpers can find and finish this screen.
		instance = this;
		isFans = true;
		// Resets the reconnect delay that a previous instance may have grown.
		TIME = 4000;
		
		initBaseView();
		initView();
		
		// Starts the whole loading chain; the data is requested only once a network is found.
		isNetConnection();	
	}
	
	private void initBaseView() {
        mElrevexOnliveVideoView = (ElrevexOnliveVideoView) findViewById(R.id.lj_video_view);
    }

	@Override
	protected void onPause() {
		super.onPause();
		mElrevexOnliveVideoView.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mElrevexOnliveVideoView.start();
	}

	/**
	 * 跳转到指定页面
	 * @param clazz
	 */
	private void goToOther(Class<?> clazz){
		if(clazz != null){
			Intent i = new Intent(FanLiveActvity.this, clazz);
			startActivity(i);
		}
	}
	
	/**
	 * 从网页进入时，关闭除主页面外的所有页面
	 */
	private void fromHtmlToMain() {
		if (from_html != null && from_html.equals(IS_FROM_HTML)) {
			CommonActivityManager.destoryActivityExceptTag("MainActivity");
		}
	}
	
	/**
	 * 退出
	 */
	@Override
	protected void onDestroy() {

		// Runs only for a logged-in user. A user who is not logged in leaves through
		// initLiveData's redirect instead.
		if ((boolean) SpTools.getValue(FanLiveActvity.this, "isLogin", false)) {
			fromHtmlToMain();
		}

		super.onDestroy();
		if (i_live_end != null) {
			i_live_end.setVisibility(View.GONE);
		}
		mElrevexOnliveVideoView.stopPlayback();
		
		giftHandler.clear();
		// A newer instance may already have been created by one of the start helpers, so only its
		// own reference is cleared.
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_fan_onlive_player;
	}
	
	@Override
	protected void hideHeaderView() {
		liveMask.hideHeaderView();
	}
	
	@Override
	protected void showHeaderView() {
		liveMask.showHeaderView();
	}

	/**
	 * 初始化直播间View
	 */
	protected void initView() {
		mRootView = (RelativeLayout) findViewById(R.id.content);
		
		ivLoading = (ImageView) findViewById(R.id.iv_live_loading);
		ivClose = (ImageView) findViewById(R.id.iv_live_finish_in_bottom);
		liveMask = (LiveMaskLayout) findViewById(R.id.living_mask);
		liveMask.setControlBarType(LivePeopleType.FAN);
		liveMask.setInfoTipsType(LivePeopleType.FAN);

		// The loading view's background must be an AnimationDrawable, otherwise this cast throws.
		AnimationDrawable spinner = (AnimationDrawable) ivLoading
				.getBackground();
		spinner.start();
		mElrevexOnliveVideoView.setBufferingIndicator(ivLoading);

		ivLiveBg = (TouchImageView) findViewById(R.id.iv_live_bg);
		initLiveBg();

		//心跳动画
		heartLayout = (HeartLayout) findViewById(R.id.live_base_home_activity_heartlayout);
		
		mLiveGestureLayout = (LiveGestureLayout) findViewById(R.id.rl_live_gesture);

		// 设置监听事件
		setEventListener();
	}

	/**
	 * 设置监听事件
	 */
	private void setEventListener() {
		
		// On the first prepared stream: marks playback as running, removes the placeholder
		// background and resets the reconnect counter.
		mElrevexOnliveVideoView
				.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(PLMediaPlayer player) {
						isPlaying = true;
						ivLiveBg.setVisibility(View.GONE);
						againShowLive();
					}
				});
		// Most error codes fall through to the shared tail, which schedules a reconnect (message
		// 1) after 2000 ms unless isNet says the device is offline. Returning true tells the
		// player the error is handled.
		mElrevexOnliveVideoView.setOnErrorListener(new PLMediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(PLMediaPlayer mp, int code) {
				switch (code) {
				case PLMediaPlayer.ERROR_CODE_INVALID_URI:
					showToast("Invalid URL !");
					LogInfo.log("geny", "ERROR_CODE_INVALID_URI---FanLiveActvity--");
					break;
				case PLMediaPlayer.ERROR_CODE_404_NOT_FOUND:
					showToast("404 resource not found !");
					LogInfo.log("geny", "ERROR_CODE_404_NOT_FOUND---FanLiveActvity--");
					break;
				case PLMediaPlayer.ERROR_CODE_CONNECTION_REFUSED:
					showToast("Connection refused !");
					LogInfo.log("geny", "ERROR_CODE_CONNECTION_REFUSED---FanLiveActvity--");
					break;
				case PLMediaPlayer.ERROR_CODE_CONNECTION_TIMEOUT:
					showToast("Connection timeout !");
					LogInfo.log("geny", "ERROR_CODE_CONNECTION_TIMEOUT---FanLiveActvity--");
					break;
				case PLMediaPlayer.ERROR_CODE_EMPTY_PLAYLIST:
					showToast("Empty playlist !");
					LogInfo.log("geny", "ERROR_CODE_EMPTY_PLAYLIST---FanLiveActvity--");
					break;
				case PLMediaPlayer.ERROR_CODE_STREAM_DISCONNECTED:
					showToast("Stream disconnected !");
					LogInfo.log("geny", "ERROR_CODE_STREAM_DISCONNECTED---FanLiveActvity--");
					break;
				case PLMediaPlayer.ERROR_CODE_IO_ERROR:
					LogInfo.log("geny", "ERROR_CODE_IO_ERROR---FanLiveActvity--");
					showToast("Network IO Error !");

					// The network state is stored in isNet and handled here, so the shared check
					// after the switch is skipped.
					isNet = NetworkUtils.isNetworkAvailable();
					if (!isNet) {
						showToast("断网了,请检查网络!");
					} else {
						isPlaying = false;
						handlerLive.sendMessageDelayed(
								handlerLive.obtainMessage(1), TRY_NET);
					}
					LogInfo.log("geny", "ERROR_CODE---FanLiveActvity--code===" + code);
					return true;
				case PLMediaPlayer.ERROR_CODE_PREPARE_TIMEOUT:
					// Restarts right away with the current URL and still falls through, so a
					// delayed reconnect is scheduled as well.
					preparePlay(playUrl);
					LogInfo.log("geny", "ERROR_CODE_PREPARE_TIMEOUT---FanLiveActvity--");
					break;
				case PLMediaPlayer.ERROR_CODE_READ_FRAME_TIMEOUT:
					// 读帧超时交给播放器默认处理
					return false;
				default:
					break;
				}
				// isNet here is whatever the IO error branch last stored; it is true if that
				// branch never ran.
				if (!isNet) {
					showToast("断网了,请检查网络!");
				} else {
					isPlaying = false;
					handlerLive.sendMessageDelayed(
							handlerLive.obtainMessage(1), TRY_NET);
				}
				LogInfo.log("geny", "ERROR_CODE---FanLiveActvity--code===" + code);
				
				return true;
			}
		});

		// The close button reaches onClick, which calls loginOut.
		ivClose.setOnClickListener(this);
		
		liveMask.getStarHeaderInfoLayout().setFollowEventListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendAttention();
			}
		});
		
		liveMask.getFollowsInfoLayout().setFollowsInfoOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showFansContributionPage();
			}
		},new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				liveAdsFunction(mLiveAdsDataBean);
			}
		});
		
		liveMask.getLiveControlBarLayout().setShowKeyBoardEventListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A muted viewer gets the mute notice again instead of the keyboard.
				if (isShutUp) {
					Shutup();
				} else {
					showKeyboard();
				}
			}
		});
		
		liveMask.getLiveControlBarLayout().setSendPraiseEventListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendPraise();
			}
		});
		
		liveMask.getLiveChatSendLayout().setSendMessageListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isShutUp) {
					Shutup();
				} else {
					String content = liveMask.getSendMessage();
					if (!TextUtils.isEmpty(content)) {
						// Sent as chat type 3; an empty input sends nothing.
						sendChatMessage(content, 3);
					}
				}
			}
		});
		
		liveMask.getStarHeaderInfoLayout().setHeadIvListener(new OnClickListener() {
			
            @Override
            public void onClick(View v) {
                liveHeadIvClicked();
			}
		});
		
		liveMask.getLiveControlBarLayout().setShareEventListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				shareViewProcess();
			}
		});
		
		liveMask.getLiveControlBarLayout().setGiftEventListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				liveMask.getLiveGiftPageView().showSelf();
			}
		});
		
		// RECHARGE opens the diamond page; both SEND and SENDAGAIN go through the balance check in
		// sendGiftJudge.
		liveMask.getLiveGiftPageView().setGiftClickEventListener(new GiftClickEventListener() {
			
			@Override
			public void clickType(GiftEventClickType type) {
				switch(type){
				case RECHARGE:
					ElrevexMyDiamondActivity.launchActivity(FanLiveActvity.this);
					break;
				case SEND:
				case SENDAGAIN:
					sendGiftJudge(type);
					break;
				default:
					break;
				}
			}
		});
		
		liveMask.getLiveGiftPageView().setGiftShowHideEventListener(new GiftShowHideEventListener() {
			
			@Override
			public void showGift() {
    			liveMask.hideTailView();
			}
			
			@Override
			public void hideGift() {
    			liveMask.showTailView();
			}

			@Override
			public void clearScream() {
				hideMark();
			}
		});
		
		// A swipe right hides the overlay and a swipe left brings it back, but only while the
		// stream is live and the keyboard is closed.
		mLiveGestureLayout.setGestrueListener(new GestrueListener() {

			@Override
			public void onRight() {
				if (isMarkShow() && isLiving && !isShowKeyboard) {
					hideMark();
				}
			}

			@Override
			public void onLeft() {
				if (!isMarkShow() && isLiving && !isShowKeyboard) {
					showMark();
				}
			}

			@Override
			public void onClick() {
				keyboardHide();
			}

			@Override
			public void onFocusClickUp(MotionEvent event){}
		});
	}

	/**
	 * 未开始播放时重连直播，超过次数则关闭页面
	 */
	public void todo() {
		hideDialog();
		if (!isPlaying && !isForceFinish) {
			if (tryLiveNumber < 5) {
				preparePlay(playUrl);
				showDialog(getString(R.string.live_try_connect));
				handlerLive.sendMessageDelayed(
						handlerLive.obtainMessage(1), TIME);
				TIME += TIME / 2;
			} else {
				finish();
			}
			tryLiveNumber++;
		} else {
			againShowLive();
		}
	}

    @Override
    protected void liveHeadIvClicked() {
        LiveEventBean mLiveEventBean = new LiveEventBean();
        mLiveEventBean.setChat_roomId(chat_roomId);
        mLiveEventBean.setLiveid(liveid);
        mLiveEventBean.setStaruid(staruid);
        mLiveEventBean.setUid(staruid);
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
	 * 检查网络
	 */
	private void isNetConnection() {
		if (tryLiveNetNumber < TRY_NET_COUNT) {
			boolean isNet = NetworkUtils.isNetworkAvailable();
			if (!isNet) {
				showToast(R.string.live_is_net_tips);
				handlerLive.sendMessageDelayed(
						handlerLive.obtainMessage(TRY_NET), 5000);
			} else {
				isWifiNet();
				initLiveData();
			}
		} else {
			finish();
		}
		tryLiveNetNumber++;
	}
	


	private void initLiveBg(){

		// May be empty; setLiveing then falls back to the live's own picture.
		share_pic_url = getIntent().getStringExtra("imageBgUrl");

		setLiveBg(share_pic_url);

	}

	
	/**
	 * Marks the room as live in the foreground, reads the launch data and starts the request
	 * chain.
	 */
	protected void initLiveData() {
		//前台初始化标志
		isLiving = true;
		praiseUtils = PraiseUtils.getInstance();
		Intent intent = getIntent();

		// star_uid is kept only for push type 6, so getLiveData queries the star's latest live
		// only in that case.
		int from = intent.getIntExtra("from", 0);
		if (from == PUSH_TYPE6) {
			star_uid = intent.getStringExtra("star_uid");
		} else {
			star_uid = null;
		}
		liveid = intent.getStringExtra("liveid");
		playUrl = intent.getStringExtra("playUrl");
		LogInfo.log("geny","playUrl == " + playUrl);
		// Runs before the login check, and does nothing when the intent carried no playUrl.
		preparePlay(playUrl);
        if (intent != null) {
            String action = intent.getAction();
            // A VIEW link replaces the liveid read above with its "liveid" query parameter and
            // records "ishtml".
            if (Intent.ACTION_VIEW.equals(action)) {
                Uri uri = intent.getData();
                if (uri != null) {
                    liveid = uri.getQueryParameter("liveid");
                    from_html = uri.getQueryParameter("ishtml");
                    LogInfo.log("观看直播", "liveid=" + liveid + "---fromhtml=" + from_html);
                }
            }
        }

		// 判断是否登陆，未登录不允许进入直播间。
		boolean isLogin = (boolean) SpTools.getValue(FanLiveActvity.this, "isLogin", false);
		// A user who is not logged in is sent to the login screen, and this screen closes before
		// any request is made.
		if (!isLogin) {

			showToast(R.string.str_live_please_login_before);
			LiveUtils.goToOtherForClassName(FanLiveActvity.this, loginClassName);
			finish();
		} else {
			requestDiamond();
		}
	}

	/**
	 * A failure closes the screen. On success the gift list is requested, then the balance is
	 * applied if the body is present.
	 */
	private void requestDiamond() {
		PayRequest.requestDiamondInfo(new GenericsCallback<UserDiamondBeanRespone>(
				new JsonGenericsSerializator()) {

			@Override
			public void onError(Call call, Exception e, int id) {
				handleException(
						e,
						getResources()
								.getString(R.string.live_into_fail));
				finish();
			}

			@Override
			public void onResponse(UserDiamondBeanRespone response, int id) {
				
				requestGift();

				if (response != null && response.getBody() != null) {
					doCount = response.getBody().getDoCount();
					setDiamond(doCount);
				}
			}
		});
	}

	/**
	 * 获取礼物
	 */
	private void requestGift() {

		// Reuses the list preloaded in GiftUtils; the network request below runs only when that
		// list is null.
		dataSource = GiftUtils.giftListBean.getGiftList();
		// 如果预先的列表不存在，再从服务器请求一下
		if (dataSource == null) {

			LiveRequest.getGiftList(0L, new GenericsCallback<GiftListResponse>(
					new JsonGenericsSerializator()) {

				@Override
				public void onError(Call call, Exception ex, int id) {
					handleException(
							ex,
							getResources()
									.getString(R.string.live_into_fail));
					finish();
				}

				@Override
				public void onResponse(
						GiftListResponse response, int id) {

					// The response body is cast to GiftListBean before the list is read.
					dataSource = ((GiftListBean) response.getBody()).getGiftList();

					setGiftView();

					// Live info is loaded only after the gift list is in place, on both paths.
					getLiveData();
				}
			});
		} else {

			setGiftView();

			getLiveData();
		}

	}
	
    /**
     * One callback serves both queries: by star id when star_uid is set, otherwise by liveid. Any
     * failure closes the screen. A non-live result shows the end screen, and serverForceCloseLive
     * relies on that.
     */
    public void getLiveData() {
        
       Callback<LiveListResponse> mCallBack = new GenericsCallback<LiveListResponse>(
                new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                handleException(e,
                        getResources().getString(R.string.live_into_fail));
                finish();
            }

            @Override
            public void onResponse(LiveListResponse response, int id) {

                live = response.getBody();

                if (live != null && STATUS_LIVING.equals(live.getStatus())) {

                    starinfo = live.getUserinfo();

                    setLiveing(live);

                } else {
                    // 直播已结束
                    againShowLive();
                    hideDialog();
                    setLiveColseViewInfo(live);
                    showLiveEndView();
                }
            }
        };
        
        if (!TextUtils.isEmpty(star_uid)) {
            LiveRequest.starLastLive(star_uid, mCallBack);
        } else {
            LiveRequest.getLiveInfo(liveid, mCallBack);
        }
    }
	
	/**
	 * 发送关注
	 */
	private void sendAttention() {

		if (!FOCUS.equals(isfocus)) {

			showDialog(getString(R.string.live_follow));

			if (starinfo != null
					&& !TextUtils.isEmpty(starinfo.getStar_uid())) {
				LiveRequest.sendAttention(starinfo.getStar_uid(),
						"1", new GenericsCallback<LiveUserResponse>(
								new JsonGenericsSerializator()) {

							@Override
							public void onError(Call call, Exception ex, int id) {
								hideDialog();
								handleException(
										ex,
										getResources()
												.getString(R.string.attetnion_exception));
							}

							@Override
							public void onResponse(
									LiveUserResponse response, int id) {
								sendSuccessAttention();
								hideDialog();
							}
						});
			}
		}
	}

	/**
	 * After a successful follow it hides the follow button, stops the follow reminders, posts a
	 * type 9 chat notice and reports the follow with ("1", "1").
	 */
	public void sendSuccessAttention() {
		liveMask.hideFollowViewDelay();
		endAttentionMessage();
		sendChatMessage("追随了" + live_star_name,
				9);
		sendLiveReport(liveid, "1", "1");
	}
	
	/**
	 * 设置礼物List
	 */
	private void setGiftView(){
		liveMask.getLiveGiftPageView().setDataSource(dataSource);
	}
	
	/**
	 * Applies a live that is on air. The server's chat room, feed, liveid and star info replace
	 * the values taken from the intent. A missing chat room id becomes "" so later uses get a
	 * non-null value.
	 */
	private void setLiveing(Live live) {

		// 设置第一个进入
		setFirstCome();

		if (TextUtils.isEmpty(share_pic_url)) {
			share_pic_url = live.getPic_url();
			setLiveBg(share_pic_url);
		}

		chat_roomId = live.getChat_roomId();
		feed_id = live.getFeed_id();
		// A type-6 push opens the room by star id only; gifts, reports and shares need its liveid.
		liveid = live.getLiveid();

		starinfo = live.getUserinfo();

		live_star_name = starinfo.getNickname();
		if (TextUtils.isEmpty(chat_roomId)) {
			chat_roomId = "";
		}
		isfocus = live.getIs_disable();
		setLiveData(live);

		// Starts the stream from the server address only when the intent gave no URL, so a stream
		// already playing is not restarted.
		if (TextUtils.isEmpty(playUrl)) {
			playUrl = live.getRtmp_downstream_address();
			preparePlay(playUrl);
		}
	}


	/**
	 * 设置直播结束内容
	 * @param live
	 */
	public void setLiveColseViewInfo(Live live) {

		i_live_end = findViewById(R.id.i_live_end);
		i_live_end.setVisibility(View.VISIBLE);
		iv_live_end_bg = (SimpleDraweeView) i_live_end
				.findViewById(R.id.iv_live_end_bg);
		iv_star = (SimpleDraweeView) i_live_end.findViewById(R.id.iv_star);
		star_name = (TextView) i_live_end.findViewById(R.id.star_name);
		live_end_watch_count = (TextView) i_live_end
				.findViewById(R.id.live_end_watch_count);
		inc_value = (TextView) i_live_end.findViewById(R.id.inc_value);
		inc_fans = (TextView) i_live_end.findViewById(R.id.inc_fans);
		live_time = (TextView) i_live_end.findViewById(R.id.live_time);
		ok_finish = (TextView) i_live_end.findViewById(R.id.ok_finish);

		iv_star.setOnClickListener(this);
		ok_finish.setOnClickListener(this);

		setLiveColseInfo(live);
	}

	@Override
	public void onClick(View v) {
		// The base class handles the other ids first, including the end-screen views; only the
		// close button is handled here.
		super.onClick(v);
		int i = v.getId();
		if (i == R.id.iv_live_finish_in_bottom) {
			loginOut();

		}
	}

	/*************************************************************************************************************
	 * 设置直播头部信息 明星信息和 人数等信息
	 * 
	 * @param live
	 */
	public void setLiveData(Live live) {

		// 设置FeedID
		feed_id = live.getFeed_id();
		// 设置title
		title = live.getTitle();
		// 设置直播基本信息
		setMarkBaseInfo(live, false);
		// 设置禁言
		if (IS_SHUT_UP.equals(live.getIs_disable())) {
			Shutup();
		}
		List<String> chat_notice = live.getChat_notice();
		if (chat_notice != null && chat_notice.size() > 0) {
			for (int j = 0; j < chat_notice.size(); j++) {
				String msg = chat_notice.get(j);

				sendChatMessage(msg, 7);

			}

		}
		if (isFans) {
			liveFansAdapter.setFansAngle(true);
			liveChatListAdapter.setFansAngle(true);
			// 设置是否关注
			isfocus = live.getIsfocus();
			// Followers see the follow button in its followed state. Everyone else also gets the
			// periodic follow reminders.
			if (FOCUS.equals(isfocus)) {
				liveMask.isFollowShow(true);
			} else {
				// 开启关注提示消息
				startAttentionMessage();

				liveMask.isFollowShow(false);
			}
			
			liveMask.setControlBarType(LivePeopleType.FAN);
		}

		initChat();
	}

	/**
	 * 随机获取心形颜色
	 * 
	 * @return
	 */
	private int randomColor() {
		// Returns a color index from 0 to 5 inclusive.
		return mRandom.nextInt(6);
	}
	
	
	@Override
	public void onEventMainThread(AbsEvent event) {
		switch (event.eventCode) {
		case 28:
			heartLayout.addHeart(randomColor());
			break;
		}
	}

	/**
	 * A null or empty URL leaves the player untouched.
	 */
	private void preparePlay(String playUrl) {
		if (!TextUtils.isEmpty(playUrl)) {
			mElrevexOnliveVideoView.setVideoPath(playUrl);
			mElrevexOnliveVideoView.start();
		}
	}
	
	/**
	 * Resets the counter so a later disconnect gets the full five retries again.
	 */
	private void againShowLive() {
		tryLiveNumber = 0;
		hideDialog();
	}
	
	/**
	 * 开播前显示直播底图
	 * @param picUrl
	 */
	private void setLiveBg(String picUrl) {
		if (!TextUtils.isEmpty(picUrl)) {
			LiveUtils.setWoolGlassBg(this, picUrl, ivLiveBg);
		}
	}

	/**
	 * Depends on i_live_end having been set by setLiveColseViewInfo, which getLiveData calls just
	 * before this.
	 */
	protected void showLiveEndView() {
		liveMask.setVisibility(View.GONE);
		ivClose.setVisibility(View.GONE);
		i_live_end.setVisibility(View.VISIBLE);
		ivLoading.setVisibility(View.GONE);
	}

	/**
	 * 发送喜欢
	 */
	private void sendPraise() {
		if (praiseUtils.getLeftPraiseCount() <= 0) {
			showToast(getString(R.string.none_praise_left));
		} else {
			praiseUtils.setLeftPraiseCount(praiseUtils.getLeftPraiseCount() - 1);
			sendChatMessage(" ", 13);
			heartLayout.addHeart(randomColor());
			sendPraiseCount++;
			handlerLive.removeCallbacks(sendPraiseRunnable);
            handlerLive.postDelayed(sendPraiseRunnable, 3000);
			
			LiveRequest.sendPraise(feed_id, new GenericsCallback<User>(
					new JsonGenericsSerializator()) {

				@Override
				public void onError(Call call, Exception ex, int id) {
				}

				@Override
				public void onResponse(User response, int id) {
				}
			});
		}
	}

	/**
	 * 设置禁言
	 */
	private void Shutup(){
		// Once set, the keyboard and send-message listeners show the mute notice instead of
		// acting.
		isShutUp = true;
		showToast(R.string.live_shut_up);
	}

	/***************************************************************************************************
	 * 系统强行停止直播
	 */
	@Override
	protected void serverForceCloseLive() {

		mElrevexOnliveVideoView.stopPlayback();
		
		keyboardHide();
		
		getLiveData();

	}

	/**
	 * These overrides give the base activity the overlay's parts.
	 */
	@Override
	protected View getLiveMark() {
		return liveMask;
	}

	@Override
	protected View getControlBarView() {
		return liveMask.getLiveControlBarLayout();
	}

	@Override
	protected View getSendMessageView() {
		return liveMask.getLiveChatSendLayout();
	}

	@Override
	protected View getChatListView() {
		return liveMask.getLiveChatLayout();
	}
	
	@Override
	protected void setListViewLastSelection() {
		super.setListViewLastSelection();
		liveMask.selectChatListLastSelection();
	}
	
	@Override
	protected void requestEditTextFocus() {
		liveMask.editTextRequestFocus();
	}

	@Override
	protected void setCurrentCount(String currentCount) {
		liveMask.setCurrentCount(currentCount);		
	}
	
	@Override
	protected void setFollowHotrate(String hotrate) {
		liveMask.setFollowHotrate(hotrate);
	}
	
	@Override
	protected void setFollowXnbTotal(String getXnbTotal) {
		liveMask.setFollowXnbTotal(getXnbTotal);
	}
	
	@Override
	protected View getGiftView() {
		return liveMask.getLiveGiftPageView();
	}
	
	@Override
	protected void hideGiftView() {
		liveMask.getLiveGiftPageView().hideSelf();
	}
	
    /**
     * @param giftId 礼物ID
     * @param giftCost 礼物Cost
     * @param hitCount 连击次数
     * @param giftName 礼物名称
     */
    private void sendGift(int giftId, int giftCost, int hitCount, String giftName) {
    	
    	LogInfo.log("geny", "hitCount===" + hitCount);
    	LogInfo.log("geny", "giftCost===" + giftCost);
    	LogInfo.log("geny", "giftName===" + giftName);
        if (hitCount == 1) {
            timeStamp = System.currentTimeMillis(); // 连击开始时更新时间戳
        }
        // handDiamond returns the new balance, which becomes doCount.
        doCount = giftHandler.handDiamond(CostDiamondType.COST, giftCost);
    	liveMask.getLiveGiftPageView().setRechargeCount(String.valueOf(doCount));
		// Every gift request gets its own callback. The request and its cost are
		// recorded against that same object.
		GenericsCallback<GiftSendResponse> callBack = newSendGiftCallBack();
		RequestCall requestCall = LiveRequest.sendGift(giftId, liveid, staruid, timeStamp, callBack);
		giftHandler.addRequestCall(callBack, requestCall);
		giftHandler.putGiftCostToDictionary(callBack, giftCost);
    }

	/**
	 * A gift id of -1 means nothing is selected, so nothing happens. The balance must cover the
	 * cost: with doCount 5 and a cost of 10 the low-diamond dialog appears. A first SEND sets up
	 * the combo view before sending; SENDAGAIN sends directly.
	 */
	private void sendGiftJudge(GiftEventClickType type) {
		if(liveMask.getLiveGiftPageView().getGiftId() != -1){
			if (isEnoughDaimond(doCount, liveMask.getLiveGiftPageView().getGiftCost())
					) {
				if(type == GiftEventClickType.SEND){
					liveMask.getLiveGiftPageView().initSendAgainView();	
					liveMask.getLiveGiftPageView().sendAgain();	
				}
				sendGift(liveMask.getLiveGiftPageView().getGiftId(), liveMask.getLiveGiftPageView().getGiftCost(),
						liveMask.getLiveGiftPageView().getHitCount(), liveMask.getLiveGiftPageView().getGiftName());
			} else {
				showLiveDaimondEnough();
			}
		}
	}
    
    private boolean isEnoughDaimond(int diamond,int giftCost){
		// An equal balance is enough; 10 against a cost of 10 passes.
		return diamond >= giftCost;
	}

    /**
     * 钻石不足提示
     */
    private void showLiveDaimondEnough() {
		String msgTitle = getString(R.string.live_gift_dialog_title);
		String msgContent = getString(R.string.live_gift_dialog_msg);

		CommonAlertDialog mCommonAlertDialog = new CommonAlertDialog(this)
				.builder();
		String leftBtnMsg = getString(R.string.live_gift_right);
		String rightBtnMsg = getString(R.string.live_gift_left);
		mCommonAlertDialog.setTitle(msgTitle);
		mCommonAlertDialog.setMsg(msgContent);
		mCommonAlertDialog.setCancelable(false);
		mCommonAlertDialog.setPositiveButton(leftBtnMsg,
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						ElrevexMyDiamondActivity.launchActivity(FanLiveActvity.this);
					}
				});
		mCommonAlertDialog.setNegativeButton(rightBtnMsg, new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		mCommonAlertDialog.show(false);
	}
    
    /**
     * 展示所有异常弹框
     * @param response
     */
    private void showExceptionDialog(GiftSendResponse response) {
		String title = null;
    	switch (response.getBody().getStatus()) {
		case 2:
			title = String.format(
					getString(R.string.live_star_freeze_day), response
							.getBody().getFrzDays());
			break;
		case 3:
			title = getString(R.string.live_star_freeze_forever);
			break;
		case 5:
			showLiveDaimondEnough();
			return;
		default:
			break;
    	}
    	CommonAlertDialog mCommonAlertDialog = new CommonAlertDialog(this)
    	.builder();
		String leftBtnMsg = getString(R.string.live_gift_freeze_right);
		mCommonAlertDialog.setTitle(title);
		mCommonAlertDialog.setCancelable(false);
		mCommonAlertDialog.setPositiveButton(leftBtnMsg,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
		mCommonAlertDialog.show(false);
	}

    
	/**
	 * Keeps the diamond balance, and keyed by each gift callback, that gift's request and cost.
	 */
	private SendGiftHandler giftHandler = new SendGiftHandler();

	/**
	 * Creates a callback for each gift. Inside it, "this" is the same object sendGift used as the
	 * key, so the cost looked up is the one charged for that request. A cancelled call gets no
	 * refund. Status 1 keeps the charge, and every other status refunds it.
	 */
	private GenericsCallback<GiftSendResponse> newSendGiftCallBack() {
		return new GenericsCallback<GiftSendResponse>(
			new JsonGenericsSerializator()) {

		@Override
		public void onError(Call call, Exception ex, int id) {
			if (!call.isCanceled()) {
				doCount = giftHandler.handDiamond(CostDiamondType.BACK, giftHandler.getGiftCostFromDictionary(this));
    			liveMask.getLiveGiftPageView().setRechargeCount(String.valueOf(doCount));
    			giftHandler.removeDictionaryValueForKey(this);
				LogInfo.log("geny", "by V1.3 发送礼物 === onError");
			} else {
				LogInfo.log("geny", "by V1.3 发送礼物 === onError  this == null");
			}
		}

		@Override
		public void onResponse(GiftSendResponse response, int id) {
			switch (response.getBody().getStatus()) {
			case 1:
				break;
			case 2:
			case 3:
			case 5:
				// Statuses 2, 3 and 5 refund the cost and then explain the failure in a dialog.
				doCount = giftHandler.handDiamond(CostDiamondType.BACK, giftHandler.getGiftCostFromDictionary(this));
    			liveMask.getLiveGiftPageView().setRechargeCount(String.valueOf(doCount));
				showExceptionDialog(response);
				break;
			default:
				doCount = giftHandler.handDiamond(CostDiamondType.BACK, giftHandler.getGiftCostFromDictionary(this));
    			liveMask.getLiveGiftPageView().setRechargeCount(String.valueOf(doCount));
				break;
			}
			// The entry is dropped after any response, whether the charge is kept or refunded.
			giftHandler.removeDictionaryValueForKey(this);
		}

		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result with request code 1 is handled; its "diamondCount" extra
		// defaults to 0.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				int doCountResult = data.getExtras().getInt("diamondCount", 0);
				setDiamond(doCountResult);
				break;
			}
		}
	}
	
	/**
	 * Keeps the balance the same in giftHandler, in doCount and on the gift page label.
	 */
	private void setDiamond(int doCount){
		giftHandler.setDiamond(doCount);
		this.doCount = doCount;
		liveMask.getLiveGiftPageView().setRechargeCount(String.valueOf(doCount));
	}

	@Override
	public void pausePlayer() {
		mElrevexOnliveVideoView.pause();
		LogInfo.log("geny", "pausePlayer---FanLiveActvity--");
	}

	@Override
	public void resumePlayer() {
		mElrevexOnliveVideoView.start();
		LogInfo.log("geny", "resumePlayer---FanLiveActvity--");
	}
}
