/*
 * Shows a profile card for a user and that user's relation with a star, filled from a server
 * request. onCreate restores the RelationCard and ReportInfo and starts the card request at once.
 * The response reaches setFansInfo, which fills the views and stores the shown user's uid in newId
 * and the follow state in is_focus; the home and follow buttons read both later. Depending on the
 * card, the report button either mutes the user in the live room or files a report. onDestroy
 * cancels whichever of the three requests is still pending.
 */
package com.elrevex.live.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.core.utils.DensityUtils;
import com.common.core.utils.SpTools;
import com.common.http.basecore.bean.response.HttpBaseResponseUtils;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.common.http.basecore.request.RequestCall;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;
import com.elrevex.live.bean.common.Card;
import com.elrevex.live.bean.common.FocusResponse;
import com.elrevex.live.bean.common.RelationCard;
import com.elrevex.live.bean.common.ReportInfo;
import com.elrevex.live.bean.home.CommentResponse;
import com.elrevex.live.event.ExitAppEvent;
import com.elrevex.live.fans.FanLiveActvity;
import com.elrevex.live.net.ApiRequest;
import com.elrevex.live.ui.mine.fans.StarHome;
import com.elrevex.live.ui.user.LoginActivity;
import com.elrevex.live.utils.HttpResponseUtils;
import com.elrevex.live.utils.ReportUtils;
import com.common.core.utils.ToastUtils;
import com.elrevex.live.utils.Tools;
import com.elrevex.live.widget.EmptyView;
import com.ta.utdid2.android.utils.StringUtils;

import de.greenrobot.event.EventBus;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 亲密度 关系弹出框
 *
 */
public class FansCardDialog extends DialogFragment implements View.OnClickListener, EmptyView.OnReloadListener {

	/**
	 * Set only by the one-argument constructor. After a system recreation the no-argument
	 * constructor runs, this stays null, and the star-marker and follow paths that use it
	 * would fail.
	 */
	Context context;

	public FansCardDialog() {
	}

	public FansCardDialog(Context context) {
		this.context = context;
	}

	/**
	 * Also serves as the key passed to the empty view when its loading state changes.
	 */
	public static final String TAG = FansCardDialog.class.getSimpleName();
	/**
	 * Argument flag; when false, the home button shows a toast instead of opening the star's page.
	 */
	public static final String KEY_STAR_LIVING = "key_star_living";

	/**
	 * 关注
	 */
	private TextView attention;


	private RequestCall sendFollowRequestCall;
	private ReportInfo report;
	private RelationCard card;
	/**
	 * Kept, like the other two request calls, so that onDestroy can cancel it.
	 */
	private RequestCall getCardDataRequestCall;

	// 发币 收币
	private TextView send_out, get_money;
	// 拉金ID 个性签名
	private TextView dialog_elrevex_id, dialog_brief;

	private LinearLayout ll_send_out, ll_get_money;
	private TextView card_report_or_shutup;
	private ImageView iv_current_star;

	private EmptyView emptyView;

	private LinearLayout ll_has_rel;
	private RelativeLayout rl_has_rel, rl_star_have;
	private ImageView iv_other_star;
	/**
	 * 等级文字
	 */
	private TextView dialog_fans_card_fans_level;
	/**
	 * 主页
	 */
	private TextView home;
	private TextView fans_rel_number;

	/**
	 * 禁言
	 */
	private RequestCall sendShutUpRequestCall;
	/**
	 * 粉丝头像
	 */
	private SimpleDraweeView fansHeader;
	/**
	 * 明星头像
	 */
	private SimpleDraweeView starHeader;
	/**
	 * 粉丝昵称
	 */
	private TextView tvFansNickname;
	/**
	 * 明星昵称
	 */
	private TextView tvStarNickname;
	/**
	 * 粉丝性别
	 */
	private ImageView fansSex;
	/**
	 * 明星与粉丝的亲密度标题
	 */
	private TextView tvContributionTitle;
	/**
	 * 观看次数
	 */
	private TextView tvLiveNumber;
	/**
	 * 动态数目
	 */
	private TextView tvDynamicNumber;
	/**
	 * 点赞数目
	 */
	private TextView tvPrasieNumber;
	/**
	 * 分享数目
	 */
	private TextView tvShareNumber;

	private View v;
	/**
	 * Read from the arguments under KEY_STAR_LIVING and defaults to true when the key is absent.
	 */
	boolean is2StarHome = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			card = (RelationCard) getArguments().getSerializable("data");
			report = (ReportInfo) getArguments().getSerializable("data1");
		} else {
			card = (RelationCard) savedInstanceState.getSerializable("data");
			report = (ReportInfo) savedInstanceState.getSerializable("data1");
		}
		// Not saved in onSaveInstanceState, so it is always read from the arguments, including
		// after recreation.
		is2StarHome = getArguments().getBoolean(KEY_STAR_LIVING, true);
		// This runs before onCreateDialog, so emptyView is still null and the loading indicator is
		// skipped on this first call; a reload later runs with the views in place.
		getCardData();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("data", card);
		outState.putSerializable("data1", report);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_fans_card, null, false);
		initViews(v);

		Dialog dialog = new Dialog(getContext(), R.style.AlertDialogStyle);
		dialog.setContentView(v);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// A fixed width of 280dp, converted to pixels for the current density.
		p.width = DensityUtils.dipToPx(getContext(), 280);
		dialogWindow.setAttributes(p);
		return dialog;
	}

	/**
	 * Stays null until the card data arrives. Tapping follow before then does nothing.
	 */
	Boolean is_focus;

	private void initViews(View v) {
		v.findViewById(R.id.dialog_fans_card_close).setOnClickListener(this);
		emptyView = (EmptyView) v.findViewById(R.id.dialog_fans_card_emptyview);
		emptyView.setOnReloadListener(this);
		card_report_or_shutup = (TextView) v.findViewById(R.id.card_report_or_shutup);
		fansHeader = (SimpleDraweeView) v.findViewById(R.id.dialog_fans_card_fans_icon);
		starHeader = (SimpleDraweeView) v.findViewById(R.id.dialog_fans_card_star_icon);
		dialog_fans_card_fans_level = (TextView) v.findViewById(R.id.dialog_fans_card_fans_level);
		tvStarNickname = (TextView) v.findViewById(R.id.dialog_fans_card_star_name);
		dialog_elrevex_id = (TextView) v.findViewById(R.id.dialog_elrevex_id);
		send_out = (TextView) v.findViewById(R.id.send_out);
		get_money = (TextView) v.findViewById(R.id.get_money);
		ll_send_out = (LinearLayout) v.findViewById(R.id.ll_send_out);
		ll_get_money = (LinearLayout) v.findViewById(R.id.ll_get_money);
		tvFansNickname = (TextView) v.findViewById(R.id.dialog_fans_card_fans_name);

		iv_current_star = (ImageView) v.findViewById(R.id.iv_current_star);
		iv_other_star = (ImageView) v.findViewById(R.id.other_star_icon);

		fansSex = (ImageView) v.findViewById(R.id.dialog_fans_card_fans_sex);
		tvContributionTitle = (TextView) v.findViewById(R.id.dialog_fans_card_contribution_title);
		fans_rel_number = (TextView) v.findViewById(R.id.fans_rel_number);
		tvLiveNumber = (TextView) v.findViewById(R.id.dialog_fans_card_live_number);
		tvDynamicNumber = (TextView) v.findViewById(R.id.dialog_fans_card_dynamic_number);
		tvPrasieNumber = (TextView) v.findViewById(R.id.dialog_fans_card_praise_number);
		tvShareNumber = (TextView) v.findViewById(R.id.dialog_fans_card_share_number);
		dialog_brief = (TextView) v.findViewById(R.id.dialog_brief);
		home = (TextView) v.findViewById(R.id.home); //home
		attention = (TextView) v.findViewById(R.id.attention); // 关注

		ll_has_rel = (LinearLayout) v.findViewById(R.id.ll_has_rel);
		rl_has_rel = (RelativeLayout) v.findViewById(R.id.rl_has_rel);
		rl_star_have = (RelativeLayout) v.findViewById(R.id.rl_star_have);

		home.setOnClickListener(this);
		attention.setOnClickListener(this);
		card_report_or_shutup.setOnClickListener(this);

		// The card hides its report, follow and divider views only when it shows the logged-in
		// user. When no user is logged in, the null check falls through and all three are shown.
		if (ElrevexApplication.get().getUser_2() != null && TextUtils.equals(ElrevexApplication.get().getUser_2().getUid(), card.uid)) {
			card_report_or_shutup.setVisibility(View.INVISIBLE);
			attention.setVisibility(View.GONE);
			v.findViewById(R.id.v_line_bottom).setVisibility(View.GONE);
		} else {
			card_report_or_shutup.setVisibility(View.VISIBLE);
			attention.setVisibility(View.VISIBLE);
			v.findViewById(R.id.v_line_bottom).setVisibility(View.VISIBLE);
		}


		// The mute label needs both showShutUp and a non-null liveid; onClick repeats the same
		// test, so the label always matches the action taken.
		if (card.showShutUp && card.liveid != null) {
			card_report_or_shutup.setText(getString(R.string.card_shut_up));
		} else {
			card_report_or_shutup.setText(getString(R.string.card_report));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.dialog_fans_card_close:
				getDialog().dismiss();
				break;
			case R.id.home:
				if (!is2StarHome) {
					ToastUtils.showToast(getString(R.string.str_star_living));

					return;
				}

				Intent intent = new Intent(getActivity(), StarHome.class);
				// newId is set by setFansInfo from the response's touser_info.uid, not from the
				// card's arguments.
				intent.putExtra("starUid", newId);
				startActivity(intent);
				dismiss();
				break;
			case R.id.card_report_or_shutup:
				if (card.showShutUp && card.liveid != null) {
					sendShutUp();
				} else {
					sendReport();
				}
				break;
			case R.id.attention:
				// The FALSE test skips both null (card data not yet loaded) and true (already
				// followed).
				if (Boolean.FALSE.equals(is_focus)) {
					sendFollow();
				}
				break;
			default:
				break;
		}
	}


	private void getCardData() {
		if (emptyView != null) {
			emptyView.setLoadingState(TAG, EmptyView.LoadingState.LOADING);
			emptyView.setVisibility(View.VISIBLE);
		}

		getCardDataRequestCall = ApiRequest.getCard(card.uid, card.starUid, new GenericsCallback<Card>(new JsonGenericsSerializator()) {

			@Override
			public void onError(Call call, Exception ex, int id) {
				// Shows the error state; the empty view's reload callback, onReloadClick, starts
				// the request again.
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setLoadingState(TAG, EmptyView.LoadingState.LOADING_ERROR);
				handleException(ex);
			}

			@Override
			public void onResponse(Card result, int id) {
				// The body is applied and the empty view hidden only when responseHandle returns
				// false; otherwise the empty view stays as it was.
				if (!HttpResponseUtils.responseHandle(result)) {
					Card.BodyBean b = result.getBody();
					setFansInfo(b);
					emptyView.setVisibility(View.GONE);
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


	String newId;

	/**
	 * 接口异常处理
	 *
	 * @param ex
	 */
	public void handleException(Throwable ex) {

		// A TipException is ignored here. A token failure clears the stored login data, posts an
		// ExitAppEvent, opens the login screen and finishes the host activity.
		if (ex instanceof HttpBaseResponseUtils.TipException) {

		} else if (ex instanceof HttpBaseResponseUtils.TokenInvalidException) {
			ToastUtils.showToast(getString(R.string.token_invalid_exception_message));
			// 清除账号相关信息

			SpTools.removeData(getActivity(), "isLogin");
			SpTools.removeData(getActivity(), "elrevex_user_info");
			ElrevexApplication.get().setUser(null);

			ExitAppEvent event = new ExitAppEvent();
			event.isExit = true;
			EventBus.getDefault().post(event);

			startActivity(new Intent(getActivity(), LoginActivity.class));

			getActivity().finish();
		}
	}

	/**
	 * 设置粉丝信息
	 *
	 * @param b
	 */
	private void setFansInfo(Card.BodyBean b) {
		// Saved so that the home and follow buttons act on the user shown on the card.
		newId = b.touser_info.uid;

		fansHeader.setImageURI(Uri.parse(b.touser_info.head_img));
		send_out.setText(b.touser_info.sendDoTotal);
		get_money.setText(b.touser_info.getXnbTotal);
		dialog_elrevex_id.setText(getString(R.string.lajinid, b.touser_info.lajinid));
		if (TextUtils.isEmpty(b.touser_info.resume)) {
			dialog_brief.setVisibility(View.GONE);
		} else {
			dialog_brief.setVisibility(View.VISIBLE);
			dialog_brief.setText(b.touser_info.resume);
		}
		tvFansNickname.setText(b.touser_info.nickname);

		// Role "1" shows the current-star marker and the received-coins row; any other role hides
		// them.
		if ("1".equals(b.touser_info.role)) {
			rl_star_have.setVisibility(View.VISIBLE);
			iv_current_star.setVisibility(View.VISIBLE);
			// Passes the context field, which only the one-argument constructor sets.
			SpTools.setStarMarkerImageIcon(context, iv_current_star, b.getTouser_info().getStarMarker(), R.mipmap.star);
			ll_get_money.setVisibility(View.VISIBLE);
		} else {
			rl_star_have.setVisibility(View.GONE);
			iv_current_star.setVisibility(View.GONE);
			ll_get_money.setVisibility(View.GONE);
		}
		SpTools.setStarMarkerImageIcon(context, iv_other_star, b.getStar_info().getStarMarker(), R.mipmap.star);


		// Sex "1" selects the boy icon and "2" the girl icon; any other value hides the sex icon.
		if ("1".equals(b.touser_info.sex)) {
			fansSex.setImageResource(R.mipmap.icon_boy);
		} else if ("2".equals(b.touser_info.sex)) {
			fansSex.setImageResource(R.mipmap.icon_girl);
		} else {
			fansSex.setVisibility(View.GONE);
		}

		// Kept in a field so that a later tap on follow can check it.
		is_focus = b.is_focus;
		if (is_focus) {
			setHasAttention();
		} else {
			attention.setText(getString(R.string.attention));
		}

		// Without a relation, the whole relation block is hidden and none of its rows are filled.
		if (b.has_rel) {
			ll_has_rel.setVisibility(View.VISIBLE);
			rl_has_rel.setVisibility(View.VISIBLE);

			starHeader.setImageURI(Uri.parse(b.star_info.head_img));

			if (!StringUtils.isEmpty(b.rel_info.level_name)) {
				// Every dot is removed from the level name, so "Lv.5" is shown as "Lv5".
				String levelName = b.rel_info.level_name.replace(".", "");
				dialog_fans_card_fans_level.setText(levelName);
			}
			tvContributionTitle.setText(getString(R.string.contribution_title_label, b.star_info.nickname));
			// The payout value is converted to a double before Tools.IntegralNumber formats it.
			fans_rel_number.setText(Tools.IntegralNumber(b.rel_info.payout_val.doubleValue()));

			for (int i = 0; i < b.rel_info.fans_active.size(); i++) {
				Card.BodyBean.RelBean.FansActiveBean fansActiveBean = b.rel_info.fans_active.get(i);

				// Codes 1, 2, 4 and 5 fill the praise, share, dynamic and watch counts. Other
				// codes are skipped, and a non-numeric type makes parseInt throw.
				int itype = Integer.parseInt(fansActiveBean.type);
				switch (itype) {
					case 1:
						tvPrasieNumber.setText(fansActiveBean.type_count);
						break;
					case 2:
						tvShareNumber.setText(fansActiveBean.type_count);
						break;
					case 4:
						tvDynamicNumber.setText(fansActiveBean.type_count);
						break;
					case 5:
						tvLiveNumber.setText(fansActiveBean.type_count);
						break;
				}
			}
		} else {
			ll_has_rel.setVisibility(View.GONE);
			rl_has_rel.setVisibility(View.GONE);
		}

	}

	public void sendReport() {
		// A report is only filed when report info was supplied.
		if (report != null) {
			ReportUtils.report(report);
		}
	}


	public void sendShutUp() {
		// Mutes the card's uid in the room given by liveid and room_id; only a head status of 1
		// counts as success.
		sendShutUpRequestCall = ApiRequest.sendShutUp(card.uid, card.liveid, card.room_id,
				new GenericsCallback<CommentResponse>(new JsonGenericsSerializator()) {

					@Override
					public void onError(Call call, Exception ex, int id) {
						ToastUtils.showToast(R.string.str_forbiddening_sending_msg_failed);
					}

					@Override
					public void onResponse(CommentResponse result, int id) {
						if (result.getHead().getStatus() == 1) {
							ToastUtils.showToast(R.string.str_forbiddening_sending_msg_successful);
						} else {
							ToastUtils.showToast(R.string.str_forbiddening_sending_msg_failed);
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

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each pending call is cancelled and its reference cleared, so a late response is not
		// delivered after destruction.
		if (sendShutUpRequestCall != null) {
			sendShutUpRequestCall.cancel();
		}
		sendShutUpRequestCall = null;

		if (sendFollowRequestCall != null) {
			sendFollowRequestCall.cancel();
		}
		sendFollowRequestCall = null;

		if (getCardDataRequestCall != null) {
			getCardDataRequestCall.cancel();
		}
		getCardDataRequestCall = null;
	}

	@Override
	public void onReloadClick() {
		this.getCardData();
	}

	/**
	 * 关注
	 */
	private void sendFollow() {


		// Follows the user shown on the card; the "1" is sent unchanged as the second argument.
		sendFollowRequestCall = ApiRequest.sendAttention(newId, "1",
				new GenericsCallback<FocusResponse>(new JsonGenericsSerializator()) {

					@Override
					public void onError(Call call, Exception ex, int id) {
						ToastUtils.showToast(R.string.attention_fail);
					}

					@Override
					public void onResponse(FocusResponse result, int id) {
						if (!HttpResponseUtils.responseHandle(result)) {
							if (result.getHead().getStatus() == 1) {
								ToastUtils.showToast(R.string.attention_success);
								setHasAttention();
								// Setting this to true makes later taps on follow do nothing.
								is_focus = true;
								// If the followed user is the card's star and the stored context
								// is a FanLiveActvity, that activity is told the follow succeeded.
								if (card.starUid.equals(newId)) {

									Activity a = (Activity) context;
									if (a instanceof FanLiveActvity)
										((FanLiveActvity) a).sendSuccessAttention();

								}
							} else {
								ToastUtils.showToast(R.string.attention_fail);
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

	/**
	 * 修改为已关注
	 */
	private void setHasAttention() {
		attention.setText(getString(R.string.attention_has));
		// Grey text marks the button as already followed.
		attention.setTextColor(Color.parseColor("#ADADAD"));
	}

}
