/*
 * Runs an invitation-code screen with two panels: a code entry form and a success view about the
 * related star. On start, getInvitationUsed asks the server whether an invitation is already in
 * use and shows the matching panel. Submitting a code calls the verify endpoint, and a returned
 * body fills the same success view through setData. The share button fills placeholders in share
 * config "6" with the current user's uid, the stored code and the star's nickname. callbackManager
 * is created in initData and receives activity results.
 */
package com.elrevex.live.ui.mine.fans;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.common.share.bean.ShareConfigBean;
import com.common.share.utils.ShareUtils;
import com.facebook.CallbackManager;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.bean.mine.fancs.InviterLook;
import com.elrevex.live.net.ApiRequest;
import com.elrevex.live.response.InviterLookResponse;
import com.elrevex.live.utils.HttpResponseUtils;
import com.elrevex.live.widget.EmptyView;
import com.elrevex.live.widget.EmptyView.LoadingState;
import com.elrevex.live.widget.dialog.ShareDialog;

import java.util.regex.Matcher;

import okhttp3.Call;

/**
 * 邀请有礼
 */
public class InviteLookActivity extends BaseActivity implements
		EmptyView.OnReloadListener {

	/**
	 * Only one of these two panels is visible at a time.
	 */
	private LinearLayout ll_invite_not, ll_invite_success;
	private EditText et_invite_code;
	private TextView invite_code_test, attention_star1, attention_star2,
			fans_number, fans_number1, look_star, help_share;
	/**
	 * Created in initData; onActivityResult forwards results to it and ShareDialog is given it.
	 */
	CallbackManager callbackManager;
	/**
	 * Invitation code for the share link; while it is empty, the share button does nothing.
	 */
	String inv_count;
	/**
	 * Set by setData and used to open StarHome and fill the share config.
	 */
	String star_uid;
	private String startNickname;
	private String head_img;

	@Override
	protected void initView() {
		setContentView(R.layout.mine_fans_invite_look);
		emptyView = (EmptyView) findViewById(R.id.empty_view);
		emptyView.setOnReloadListener(this);

		ll_invite_not = (LinearLayout) findViewById(R.id.ll_invite_not);
		ll_invite_success = (LinearLayout) findViewById(R.id.ll_invite_success);

		et_invite_code = (EditText) findViewById(R.id.et_invite_code);
		invite_code_test = (TextView) findViewById(R.id.invite_code_test);

		attention_star1 = (TextView) findViewById(R.id.attention_star1);
		attention_star2 = (TextView) findViewById(R.id.attention_star2);

		fans_number = (TextView) findViewById(R.id.fans_number);
		fans_number1 = (TextView) findViewById(R.id.fans_number1);
		look_star = (TextView) findViewById(R.id.look_star);
		help_share = (TextView) findViewById(R.id.help_share);

		invite_code_test.setOnClickListener(this);
		look_star.setOnClickListener(this);
		help_share.setOnClickListener(this);
	}

	public void onClick(View v) {
		super.onClick(v);
		Intent intent = null;
		switch (v.getId()) {
		case R.id.invite_code_test:
			// 邀请码验证发送
			String code = et_invite_code.getText().toString();
			// An empty code shows a toast and sends no request.
			if (!TextUtils.isEmpty(code)) {
				sendCodeData(code);
			} else {
				showToast(getString(R.string.invite_look_activity_toast_text));
			}
			break;
		case R.id.look_star:
			intent = new Intent(this, StarHome.class);
			intent.putExtra("starUid", star_uid);
			startActivity(intent);
			break;
		case R.id.help_share:
			// Sharing needs both a config for key "6" and a stored invitation code.
			ShareConfigBean shareConfigItem = ShareUtils.getInstance()
					.getNewShareConfigItem("6");
			if (shareConfigItem != null && !TextUtils.isEmpty(inv_count)) {
				shareConfigItem.setStarUid(star_uid);
				// Replaces {uid} and {inv_code}; quoteReplacement keeps any $ or \ in the code
				// literal, so the code "AB12" yields "...AB12" in place of the placeholder.
				shareConfigItem.setShareUrl(shareConfigItem
						.getShareUrl()
						.replaceAll("\\{uid\\}",
								ElrevexApplication.get().getUser_2().getUid())
						.replaceAll("\\{inv_code\\}", Matcher.quoteReplacement(inv_count)));
				shareConfigItem.setIcon(head_img);
				// Replaces {nickname} in the title with the star's nickname, also quoted
				// literally.
				shareConfigItem.setTitle(shareConfigItem.getTitle().replaceAll(
						"\\{nickname\\}", Matcher.quoteReplacement(startNickname)));
				new ShareDialog(context, shareConfigItem, callbackManager)
						.builder().setCanceledOnTouchOutside(true).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 回调事件
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Depends on initData having created callbackManager first.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void initData() {
		callbackManager = CallbackManager.Factory.create();
		setTitleText(getString(R.string.invite_look_activity_center_titile));
		getInvitationUsed(); // 查询邀请码使用情况
	}

	@Override
	public void onReloadClick() {
		getInvitationUsed(); // 查询邀请码使用情况
	}

	public void getInvitationUsed() {
		ApiRequest
				.getInvitationUsed(new GenericsCallback<InviterLookResponse>(
						new JsonGenericsSerializator()) {

					@Override
					public void onError(Call request, Exception e, int id) {
						handleException(e);
					}

					@Override
					public void onResponse(InviterLookResponse response, int id) {
						InviterLook result = response.getBody();
						// The loading state is cleared before the body is checked.
						emptyView.setLoadingState(TAG, LoadingState.NORMAL);
						// When responseHandle returns true, neither panel is changed.
						if (HttpResponseUtils.responseHandle(result)) {
							return;
						}
						// An invitation that has been used shows the success panel; otherwise the
						// code entry form is shown.
						if (result.is_used()) {
							// 已关注明星
							setData(result);
						} else {
							ll_invite_not.setVisibility(View.VISIBLE);
							ll_invite_success.setVisibility(View.GONE);
						}
					}
				});

	}

	private void setData(InviterLook inviterLook) {
		// Keeps the code, nickname and head image for a later share.
		inv_count = inviterLook.getInv_code();
		startNickname = inviterLook.getNickname();
		head_img = inviterLook.getHead_img();
		ll_invite_not.setVisibility(View.GONE);
		ll_invite_success.setVisibility(View.VISIBLE);

		// Each message is a format string resource filled with the star's nickname, or with the
		// ranking index for the fans text.
		attention_star1.setText(String.format(
				getString(R.string.invite_look_activity_follow_ok),
				inviterLook.getNickname()));
		fans_number
				.setText(String.format(
						getString(R.string.invite_look_activity_star_fans_ranking),
						inviterLook.getIdx()));
		fans_number1.setText(String.format(
				getString(R.string.invite_look_activity_watch_starhome),
				inviterLook.getNickname()));
		attention_star2
				.setText(String.format(
						getString(R.string.invite_look_activity_tip_invitation),
						inviterLook.getNickname()));
		// Target for the "look" button and for sharing.
		star_uid = inviterLook.getStar_uid();
	}

	/**
	 * 发送邀请码验证
	 */
	public void sendCodeData(final String code) {
		ApiRequest.getInvitationVerify(code,
				new GenericsCallback<InviterLookResponse>(
						new JsonGenericsSerializator()) {

					@Override
					public void onError(Call request, Exception e, int id) {
						// A network failure is reported with the verification-failed message.
						handleException(
								e,
								getResources()
										.getString(
												R.string.verification_failed));
					}

					@Override
					public void onResponse(InviterLookResponse response, int id) {
						InviterLook result = response.getBody();
						if (result == null) { // a refused code comes without a body
							handleException(null, getResources().getString(R.string.verification_failed));
							return;
						}
						inv_count = code;
						// A verified code leads to the same success panel as an invitation already
						// in use.
						setData(result);
					}
				});
	}

}
