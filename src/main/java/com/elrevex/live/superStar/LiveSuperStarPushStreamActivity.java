/*
 * Runs the host side of a live broadcast. A preparation panel collects a title, an optional topic
 * and cover picture, and a share target. Starting uploads the cover if one was picked, then asks
 * the server to create a live; the stream info it returns is put into the streaming profile before
 * the live overlay, chat and sharing begin. Ending the live, whether by confirmation, server
 * force-close, or resuming after a long time in the background, sets isFinish, shows the end view
 * and reports the close to the server. isCreate blocks duplicate creation and decides how pause,
 * resume and the back key behave; liveid, liveMask, mProfile and mHandler belong to the base
 * class.
 */
package com.elrevex.live.superStar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.common.core.dialog.CommonAlertDialog;
import com.common.core.utils.BitmapUtil;
import com.common.core.utils.DensityUtils;
import com.common.core.utils.NetworkUtils;
import com.common.core.utils.PhotoUtils;
import com.common.core.utils.SpTools;
import com.common.core.utils.ToastUtils;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.common.http.basecore.request.RequestCall;
import com.common.http.basecore.utils.LogInfo;
import com.common.share.ShareManager;
import com.common.share.bean.ShareConfigBean;
import com.common.share.utils.ShareUtils;
import com.elrevex.live.bean.Live;
import com.elrevex.live.bean.LiveRecordDelResponse;
import com.elrevex.live.bean.LiveReponse;
import com.elrevex.live.bean.TopicItem;
import com.elrevex.live.liveRequest.LiveCommonCallInterface;
import com.elrevex.live.liveRequest.LiveGetUrl;
import com.elrevex.live.liveRequest.LiveRequest;
import com.elrevex.live.player.R;
import com.elrevex.live.ui.photo.SelectModel;
import com.elrevex.live.view.live.LiveGestureLayout;
import com.elrevex.live.view.live.LivePeopleType;
import com.qiniu.pili.droid.streaming.StreamingProfile;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

public class LiveSuperStarPushStreamActivity extends
		LiveSuperStarPushBaseActivity {

	protected EditText et_live_task;
	protected ImageView iv_live_prepare_finish, iv_live_image, iv_camera,
			live_prepare_add_covers_iv;
	protected Button bt_start_live;
	protected TextView live_theme;
	protected Live mLive;
	protected TopicItem item;
	/**
	 * theme_id starts as the topic id passed in the intent and is sent when no topic is picked.
	 * sharePic holds the created live's cover URL and is used for sharing.
	 */
	protected String theme_id = "", sharePic; // 直播主题
	protected String titleword;
	/**
	 * Cover URL returned by the image upload and sent with the create request; it stays null if no
	 * picture was chosen.
	 */
	protected String pic_url;

	/**
	 * Set once a cover picture has been picked, so that starting the live uploads the image before
	 * creating the live.
	 */
	protected boolean isBitmapBg = false;
	/**
	 * Stream info of the created live, serialized to JSON and kept so the "continue without cover"
	 * dialog branch can still apply it.
	 */
	protected String jsonStream = "";

	protected ImageView prepare_wb;

	protected RequestCall liveRequestCall;

	protected RadioGroup share_radiobutton_contianer;
	/**
	 * The array index is stored as each button's tag, so the shared click listener can map a view
	 * back to its slot.
	 */
	protected RadioButton[] mRadioButtons = new RadioButton[7];
	/**
	 * Set when the live is ended locally or is found ended on the server, so later close triggers
	 * do not send a second close request.
	 */
	protected boolean isFinish = false;
	private LiveGestureLayout mLiveGestureLayout;
	// 正在创建或创建成功
	protected boolean isCreate = false;

	/**
	 * Id of the share button the user last checked, or -1 when none is checked; this lets a second
	 * tap on the same button uncheck it.
	 */
	private int lastRadioBtnId = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Being offline only shows a warning toast; the activity still opens.
		isNetConnection();
	}

	@Override
	protected void initLiveData() {
		// initPrepareView must run before elrevexMaskListener, because it assigns
		// mLiveGestureLayout, which the listener setup uses.
		initPrepareView();
		startView();
		showStarPrepareView();
		String theme = getIntent().getStringExtra("theme");
		// Replaces the empty default with the intent value, which is null when the extra is
		// absent.
		theme_id = getIntent().getStringExtra("theme_id");
		if (!TextUtils.isEmpty(theme)) {
			live_theme.setText(getString(R.string.topic_list_label, theme));
		}
		elrevexMaskListener();
	}

	/**
	 * While isShutUp is set, the chat keyboard and send buttons only show the mute toast;
	 * otherwise they open the keyboard or send a non-empty message as type 3.
	 */
	private void elrevexMaskListener() {
		liveMask.getLiveControlBarLayout().setShowKeyBoardEventListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (isShutUp) {
							Shutup();
						} else {
							showKeyboard();
						}
					}
				});

		liveMask.getLiveControlBarLayout().setLiveMoreListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {// 切换摄像头
						switchCamera();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						needBeauty();
					}
				});
		liveMask.getFollowsInfoLayout().setFollowsInfoOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showFansContributionPage();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						liveAdsFunction(mLiveAdsDataBean);
					}
				});
		liveMask.getLiveChatSendLayout().setSendMessageListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (isShutUp) {
							Shutup();
						} else {
							String content = liveMask.getSendMessage();
							if (!TextUtils.isEmpty(content))
								sendChatMessage(content, 3);
						}
					}
				});
		liveMask.getStarHeaderInfoLayout().setHeadIvListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						liveHeadIvClicked();
					}
				});
		liveMask.getLiveControlBarLayout().setShareEventListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareViewProcess();
					}
				});

		mLiveGestureLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				keyboardHide();
				setBeautySeekBarVisib(false);
			}
		});

		mLiveGestureLayout
				.setGestrueListener(new LiveGestureLayout.GestrueListener() {
					@Override
					public void onRight() {
						// Swipe right hides the overlay and swipe left shows it again; both work
						// only while living and with the keyboard closed.
						if (isMarkShow() && isLiving && !isShowKeyboard) {
							hideMark();
							setBeautySeekBarVisib(false);
						}
					}

					@Override
					public void onLeft() {
						if (!isMarkShow() && isLiving && !isShowKeyboard)
							showMark();
					}

					@Override
					public void onClick() {
						keyboardHide();
						setBeautySeekBarVisib(false);
					}

					@Override
					public void onFocusClickUp(MotionEvent event) {
						// Passes the raw tap-up event to this activity's onSingleTapUp.
						LiveSuperStarPushStreamActivity.this
								.onSingleTapUp(event);
					}

				});
	}

	private void initPrepareView() {
		bt_start_live = (Button) live_prepare.findViewById(R.id.bt_start_live);
		iv_camera = (ImageView) live_prepare.findViewById(R.id.iv_camera);
		live_prepare_add_covers_iv = (ImageView) live_prepare
				.findViewById(R.id.live_prepare_add_covers_iv);
		iv_live_prepare_finish = (ImageView) live_prepare
				.findViewById(R.id.iv_live_prepare_finish);
		live_theme = (TextView) live_prepare.findViewById(R.id.live_theme);
		iv_live_image = (ImageView) live_prepare.findViewById(R.id.iv_live_image);
		et_live_task = (EditText) live_prepare.findViewById(R.id.et_live_task);
		// The field starts left-aligned; the watcher centers it once text is typed and moves it
		// back to the left when the text becomes empty.
		et_live_task.setGravity(Gravity.LEFT);
		et_live_task.setSelection(0);
		et_live_task.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (et_live_task.getGravity() != Gravity.CENTER) {
					et_live_task.setGravity(Gravity.CENTER);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(s)
						&& et_live_task.getGravity() != Gravity.LEFT) {
					et_live_task.setGravity(Gravity.LEFT);
				}
			}
		});
		// prepare_wb is looked up in the activity layout rather than live_prepare. It also serves
		// as the "no share" option: the radio listener checks it to clear a share choice.
		prepare_wb = (ImageView) findViewById(R.id.prepare_wb);
		prepare_wb.setOnClickListener(this);
		bt_start_live.setOnClickListener(this);
		iv_camera.setOnClickListener(this);
		iv_live_prepare_finish.setOnClickListener(this);
		live_theme.setOnClickListener(this);
		iv_live_image.setOnClickListener(this);

		share_radiobutton_contianer = (RadioGroup) findViewById(R.id.share_radiobutton_contianer);
		mRadioButtons[0] = (RadioButton) findViewById(R.id.share_wx);
		mRadioButtons[1] = (RadioButton) findViewById(R.id.share_wxf);
		mRadioButtons[2] = (RadioButton) findViewById(R.id.share_qq);
		mRadioButtons[3] = (RadioButton) findViewById(R.id.share_qq_zone);
		mRadioButtons[4] = (RadioButton) findViewById(R.id.share_wb);
		mRadioButtons[5] = (RadioButton) findViewById(R.id.share_facebook);
		mRadioButtons[6] = (RadioButton) findViewById(R.id.share_twitter);
		for (int i = 0; i < mRadioButtons.length; i++) {
			mRadioButtons[i].setTag(i);
			mRadioButtons[i].setOnClickListener(mRadioButtonOnClickListener);
		}

		mLiveGestureLayout = (LiveGestureLayout) findViewById(R.id.rl_live_gesture);
	}

	/**
	 * Makes the share buttons toggle. Example: tapping share_qq (tag 2) checks it and stores its
	 * id. Tapping it again finds that id equal to lastRadioBtnId, so it checks prepare_wb instead
	 * and resets lastRadioBtnId to -1.
	 */
	private View.OnClickListener mRadioButtonOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int index = (Integer) v.getTag();
			LogInfo.log("haitian",
					"index =" + index + "---isCHECKED="
							+ mRadioButtons[index].isChecked());
			if (lastRadioBtnId != mRadioButtons[index].getId()) {
				share_radiobutton_contianer.check(mRadioButtons[index].getId());
				lastRadioBtnId = mRadioButtons[index].getId();
			} else {
				share_radiobutton_contianer.check(R.id.prepare_wb);
				lastRadioBtnId = -1;
			}
		}
	};

	private void isNetConnection() {
		if (!NetworkUtils.isNetworkAvailable()) {
			showToast(R.string.live_is_net_tips);
		} else {
			// 网络无连接，会出现不能连接服务器的情况.
			isWifiNet();
		}
	}

	private void startView() {
	}

	protected void showStarPrepareView() {
		// Returns to the preparation state: only the prepare panel is visible, and isLiving is
		// false, so the gesture swipes do nothing.
		isLiving = false;
		rl_live_base.setVisibility(View.VISIBLE);
		live_prepare.setVisibility(View.VISIBLE);
		liveMask.setVisibility(View.GONE);
		i_live_end.setVisibility(View.GONE);
		iv_live_finish_in_bottom.setVisibility(View.GONE);
	}

	@Override
	protected void serverForceCloseLive() {
		if (!isFinish) {
			starFinishLive();
		}
	}

	// 服务器强制关闭、本地主动关闭调用
	private void starFinishLive() {
		// isFinish is set before anything else, so a force-close or resume check that follows
		// skips ending the live again.
		isFinish = true;
		setBeautySeekBarVisib(false);
		showLiveEndView();
		sendColseLive();
	}

	protected void showLiveEndView() {
		mLiveGestureLayout.setVisibility(View.GONE);
		rl_live_base.setVisibility(View.GONE);
		liveMask.setVisibility(View.GONE);
		i_live_end.setVisibility(View.VISIBLE);
		iv_live_finish_in_bottom.setVisibility(View.GONE);
		// Overwrites the staruid_liveid value that setLiveData stores under the same key.
		SpTools.saveValue(this, "liveisalive", "xxx");
	}

	/***
	 * 发送关闭直播请求
	 */
	public void sendColseLive() {
		// Tells the server the live is over; the returned Live body fills the end screen through
		// setLiveCloseInfoParent.
		LiveRequest.sendColseLive(liveid,
				new GenericsCallback<LiveReponse>(new JsonGenericsSerializator()) {

					@Override
					public void onError(Call call, Exception e, int id) {
						handleException(e);
					}

					@Override
					public void onResponse(LiveReponse response, int id) {
						setLiveCloseInfoParent(response.getBody());
					}
				});
	}

	public void setLiveCloseInfoParent(Live live) {
		// Clearing isCreate makes the back key finish the activity instead of asking to end the
		// live again. A living time of "12" shows the delete-recording button; "9" or an empty
		// value shows the description text instead. A non-numeric value makes parseInt throw.
		isCreate = false;
		setLiveColseInfo(live);
		if (!TextUtils.isEmpty(live.getLiving_time())) {
			if (Integer.parseInt(live.getLiving_time()) >= 10) {
				live_record_video_del.setVisibility(View.VISIBLE);
				live_record_video_del_des.setVisibility(View.GONE);
			} else {
				live_record_video_del.setVisibility(View.GONE);
				live_record_video_del_des.setVisibility(View.VISIBLE);
			}
		} else {
			live_record_video_del.setVisibility(View.GONE);
			live_record_video_del_des.setVisibility(View.VISIBLE);
		}
	}

	// type 1：确认结束直播；type 2：未设置封面时提示选择图片
	private void showSelectDialog(final int type) {
		// With type 1 the negative button does nothing beyond what the dialog itself does. With
		// type 2 it continues without a cover, applying the saved jsonStream and starting the live
		// just as a created live that has a cover would.
		CommonAlertDialog mCommonAlertDialog = new CommonAlertDialog(this)
				.builder();
		String leftBtnMsg = getString(R.string.live_sure);
		String rightBtnMsg = getString(R.string.live_quite);
		if (type == 2) {
			leftBtnMsg = getString(R.string.live_set_photo);
			rightBtnMsg = getString(R.string.live_quite_photo);
			mCommonAlertDialog.setTitle(getString(R.string.live_upl_pic)
					+ "\\n" + getString(R.string.live_setting_pic));
		} else {
			mCommonAlertDialog.setTitle(getString(R.string.live_close_content));
		}
		mCommonAlertDialog.setPositiveButton(leftBtnMsg,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (type == 1) {
							starFinishLive();
						} else if (type == 2) {
							selectPhoto();
						}
					}
				});

		mCommonAlertDialog.setNegativeButton(rightBtnMsg,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (type == 2) {
							updateQiNiuStreamJson(jsonStream);
							setLiveData(mLive);
						}
					}
				});
		mCommonAlertDialog.show();
	}

	private void toJudgeLivePush() {
		// Checks in order: an empty title shows a toast, and a live already being created shows a
		// toast. Otherwise a non-cancelable progress dialog opens, and either the cover is
		// uploaded first (mLiveCommonCallInterface then calls sendCreateLive) or the live is
		// created directly.
		titleword = et_live_task.getText().toString();
		if (TextUtils.isEmpty(titleword)) {
			ToastUtils.showToast(R.string.live_input_title);
		} else if (isCreate) {
			ToastUtils.showToast(R.string.live_opening);
		} else {
			showDialogNotCanDismiss(getString(R.string.live_opening));
			if (isBitmapBg) {
				LiveGetUrl getUrl = new LiveGetUrl();
				getUrl.setCallfuc(mLiveCommonCallInterface);
				getUrl.sendImageReady();
			} else if (!isCreate) {
				sendCreateLive();
			}
		}
	}

	private void sendCreateLive() {
		// A topic picked in the topic picker takes precedence over theme_id from the intent.
		String s1;
		if (item == null) {
			s1 = theme_id;
		} else {
			s1 = item.getId();
		}
		// Set before the request so that repeated start taps are rejected; it is cleared again
		// only on error or when the live is closed.
		isCreate = true;
		liveRequestCall = LiveRequest.sendLive(titleword, pic_url, s1,
				new GenericsCallback<LiveReponse>(new JsonGenericsSerializator()) {
					@Override
					public void onError(Call call, Exception ex, int id) {
						isCreate = false;
						ex.printStackTrace();
						handleException(ex, getResources().getString(
								R.string.live_push_exception));
					}

					@Override
					public void onResponse(LiveReponse response, int id) {
						mLive = response.getBody();
						jsonStream = JSON
								.toJSONString(mLive.getStreamInfo());
						LogInfo.log("jsonStream=" + jsonStream);
						// A live returned without a cover URL triggers the cover dialog, and the
						// stream is applied only once the user chooses an option there.
						if (!TextUtils.isEmpty(jsonStream)) {
							if (TextUtils.isEmpty(mLive.getPic_url())) {
								showSelectDialog(2);
							} else {
								updateQiNiuStreamJson(jsonStream);
								setLiveData(mLive);
							}
						} else {
							handleException(null, getResources().getString(
									R.string.live_push_exception));
						}
					}

					@Override
					public void onAfter(int id) {
						// Runs after both success and error, so the progress dialog opened in
						// toJudgeLivePush is always dismissed.
						hideDialog();
					}
				});
	}

	protected void showLiveingView() {
		rl_live_base.setVisibility(View.VISIBLE);
		if (live_prepare != null) {
			live_prepare.setVisibility(View.GONE);
		}
		isLiving = true;
		liveMask.setVisibility(View.VISIBLE);
		liveMask.isFollowShow(true);
		i_live_end.setVisibility(View.GONE);
		// 显示关闭直播按钮
		iv_live_finish_in_bottom.setVisibility(View.VISIBLE);
	}

	public void setLiveData(Live live) {
		// Copies the live's ids into inherited fields before they are used. shareAll and the saved
		// marker read liveid, so they must come after its assignment.
		setFirstCome();
		showLiveingView();
		isFans = false;
		feed_id = live.getFeed_id();
		liveid = live.getLiveid();
		title = live.getTitle();
		sharePic = live.getPic_url();
		share_pic_url = sharePic;
		starinfo = live.getUserinfo();
		chat_roomId = live.getChat_roomId();
		live_star_name = starinfo.getNickname();

		setMarkBaseInfo(live, true);

		// An is_disable value of "1" mutes the host's chat at once.
		if ("1".equals(live.getIs_disable())) {
			Shutup();
		}
		List<String> chat_notice = live.getChat_notice();
		// Each server chat notice is posted as a type 7 message, in list order.
		if (chat_notice != null && chat_notice.size() > 0) {
			for (int i = 0; i < chat_notice.size(); i++) {
				sendChatMessage(chat_notice.get(i), 7);
			}
		}
		liveMask.setControlBarType(LivePeopleType.START);
		liveMask.setInfoTipsType(LivePeopleType.START);
		initChat();
		shareAll(feed_id, sharePic);
		// For example, staruid "42" and liveid "9001" are stored as "42_9001".
		SpTools.saveValue(this, "liveisalive", staruid + "_" + liveid);
	}

	private void Shutup() {
		isShutUp = true;
		showToast(R.string.live_shut_up);
	}

	private void updateQiNiuStreamJson(String streamJsonStrFromServer) {
		// An empty string leaves the JSON object null and passes null to the Stream constructor.
		// Any exception is caught and printed, so the profile is still applied and the handler
		// message is still sent.
		JSONObject mJSONObject = null;
		try {

			if (!TextUtils.isEmpty(streamJsonStrFromServer))
				mJSONObject = new JSONObject(streamJsonStrFromServer);

			StreamingProfile.Stream stream = new StreamingProfile.Stream(mJSONObject);
			mProfile.setStream(stream);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (mMediaStreamingManager != null)
			mMediaStreamingManager.setStreamingProfile(mProfile);

		// Posts message 0 to mHandler after the profile has been applied.
		Message msg = Message.obtain();
		msg.what = 0;
		mHandler.sendMessage(msg);
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; the ids below then route to the actions of this
		// screen.
		super.onClick(v);
		int i = v.getId();
		if (i == R.id.iv_camera) {
			switchCamera();
		} else if (i == R.id.iv_live_finish_in_bottom) {
			showSelectDialog(1);
		} else if (i == R.id.iv_live_prepare_finish) {
			this.finish();
		} else if (i == R.id.live_theme) {
			Intent intent = new Intent(this, ActivityPickerActivity.class);
			// Request code 133 marks the topic picker result, and 128 marks the photo picker
			// result in onActivityResult.
			startActivityForResult(intent, 133);
		} else if (i == R.id.iv_live_image) {
			selectPhoto();
		} else if (i == R.id.bt_start_live) {
			toJudgeLivePush();
		} else if (i == R.id.live_record_video_del) {
			delLiveRecordVideo(liveid);
		}
	}

	@Override
	protected void hideHeaderView() {
		liveMask.hideHeaderView();
	}

	@Override
	protected void showHeaderView() {
		liveMask.showHeaderView();
	}

	private void delLiveRecordVideo(String liveId) {
		LiveRequest.postLiveRecordVideoDel(liveId, new GenericsCallback<LiveRecordDelResponse>(new JsonGenericsSerializator()) {
			@Override
			public void onBefore(Request request, int id) {
				showDialog(getString(R.string.live_record_video_del_process));
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				handleException(e, getResources().getString(
						R.string.live_record_video_del_fail));
			}

			@Override
			public void onResponse(LiveRecordDelResponse response, int id) {
				// After a successful delete, the method calls loginOut.
				loginOut();
			}

			@Override
			public void onAfter(int id) {
				hideDialog();
			}
		});
	}

	private void selectPhoto() {
		// Opens the picker in single-select mode with the camera hidden; the result returns under
		// request code 128.
		Intent ppIntent = new Intent(this, LivePhotoPickerActivity.class);
		ppIntent.putExtra("select_count_mode",
				Integer.parseInt(SelectModel.SINGLE.toString()));
		ppIntent.putExtra("show_camera", false);
		startActivityForResult(ppIntent, 128);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The callback manager given to ShareManager also receives every activity result, before
		// this activity handles its own codes.
		if (callbackManager != null) {
			callbackManager.onActivityResult(requestCode, resultCode, data);
		}
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 128:

				// The flag is set even when the returned list is empty, so the next start will
				// still take the upload path.
				isBitmapBg = true;
				List<String> photos = null;
				photos = data
						.getStringArrayListExtra("select_result");
				if (photos.size() > 0) {
					// The picture is decoded with sampling bounded by 480x800 dp, shown as the
					// cover, and saved to a fixed cache path, replacing any earlier temp.jpg.
					Bitmap b = PhotoUtils.decodeSampledBitmapFromFd(
							photos.get(0),
							DensityUtils.dipToPx(480),
							DensityUtils.dipToPx(800));
					iv_live_image.setImageBitmap(b);
					live_prepare_add_covers_iv.setVisibility(View.VISIBLE);
					BitmapUtil.saveBitmap("/data/data/com.elrevex.live/cache",
							"/data/data/com.elrevex.live/cache/temp.jpg", b);
				}
				break;
			case 133:
				// The chosen topic replaces theme_id as the topic sent when the live is created.
				item = (TopicItem) data.getSerializableExtra("data");
				live_theme.setText(getString(R.string.live_topic_list_label,
						item.getContent()));
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key priority: an open beauty bar is closed first. Next, a created live that has not
		// finished asks for confirmation to end it. Otherwise the activity finishes. The back key
		// always reports itself as handled.
		boolean isHandle = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mLivePushBeautyBarLayout.getVisibility() == View.VISIBLE) {
				setBeautySeekBarVisib(false);
			} else if (!isFinish && isCreate) {
				// 停止直播
				showSelectDialog(1);
			} else {
				this.finish();
			}
		} else {
			isHandle = super.onKeyDown(keyCode, event);
		}
		return isHandle;
	}

	private void shareAll(String feed_id, String pic_url) {
		// Maps the checked share button to a platform name. If none of the seven is checked (for
		// example prepare_wb), platform keeps whatever value it already had, and sharing is
		// skipped only when that value is null or empty.
		int i = share_radiobutton_contianer.getCheckedRadioButtonId();
		if (i == R.id.share_wx) {
			platform = Wechat.NAME;
		} else if (i == R.id.share_wxf) {
			platform = WechatMoments.NAME;
		} else if (i == R.id.share_qq) {
			platform = QQ.NAME;
		} else if (i == R.id.share_qq_zone) {
			platform = QZone.NAME;
		} else if (i == R.id.share_wb) {
			platform = SinaWeibo.NAME;
		} else if (i == R.id.share_facebook) {
			platform = Facebook.NAME;
		} else if (i == R.id.share_twitter) {
			platform = Twitter.NAME;
		}
		LogInfo.log("haitian", "index =" + platform);
		if (platform != null && !"".equals(platform)) {
			ShareConfigBean shareConfig = ShareUtils.getInstance()
					.getNewShareConfigItem("3");
			if (shareConfig != null) {
				// The braces in {liveid} are escaped because replaceAll treats its pattern as a
				// regex; {nickname} is replaced literally with replace.
				shareConfig.setShareUrl(shareConfig.getShareUrl().replaceAll(
						"\\{liveid\\}", liveid));
				shareConfig.setIcon(pic_url);
				shareConfig.setTitle(shareConfig.getTitle().replace(
						"{nickname}", nickname));
				shareConfig.setContent(shareConfig.getContent().replace(
						"{nickname}", nickname));
				shareConfig.setFid(feed_id);
				ShareManager.getInstance(this).setFaceBookCallBack(callbackManager).onShare(this, shareConfig, platform);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogInfo.log("haitian", "onResume");

		if (isCreate && isBackGroundTimeMT2Min()) {
			starFinishLive();
		} else if (isCreate) {
			getLiveSate();
			sendChatMessage(getString(R.string.live_push_resume), 3);
		}
	}

	@Override
	protected void onPause() {
		// Viewers get a pause notice only when a live has been created.
		super.onPause();
		LogInfo.log("haitian", "onPause");
		if (isCreate) {
			sendChatMessage(getString(R.string.live_push_pause), 3);
		}
	}

	/**
	 * 查询直播状态，已不在直播中则显示结束页
	 */
	public void getLiveSate() {
		// A returned status other than "1" is treated as the live having ended: isFinish is set
		// and the end screen is filled from the response.
		LiveRequest.getLiveChannel(liveid,
				new GenericsCallback<LiveReponse>(new JsonGenericsSerializator()) {
					@Override
					public void onError(Call call, Exception e, int id) {
						handleException(e, getResources().getString(
								R.string.live_push_exception));
					}

					@Override
					public void onResponse(LiveReponse response, int id) {
						if (response.getBody() != null
								&& !"1".equals(response.getBody().getStatus())) {
							isFinish = true;
							showLiveEndView();
							if (response.getBody() != null) {
								setLiveCloseInfoParent(response.getBody());
							}
						}
					}
				});
	}

	/** 获取图片地址 */
	private LiveCommonCallInterface mLiveCommonCallInterface = new LiveCommonCallInterface() {

		// On a successful upload, the returned URL becomes pic_url and the live is created. On
		// failure, the dialog is hidden and the toast is posted through runOnUiThread, so it shows
		// on the main thread whatever thread calls back.
		@Override
		public void getUrl(String urlbitmp) {
			pic_url = urlbitmp;
			sendCreateLive();
		}

		@Override
		public void getUrlFail() {
			hideDialog();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showToast(R.string.live_put_pic_fail);
				}
			});
		}
	};
}
