/*
 * Base for app screens. On create it records the subclass's simple name as TAG, builds a
 * token-invalid event bean tied to this activity, registers itself in CommonActivityManager under
 * TAG, sets up Umeng analytics and shows a toast if the network is down. onPause and onResume time
 * how long the screen was away, read through isBackGroundTimeMT2Min. The two handleException
 * overloads turn request errors into toasts, or, for an invalid token, post the shared event bean
 * on the default EventBus. The show and hide dialog helpers share the progress field.
 */
package com.common.core.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.common.core.CoreConfiguration;
import com.common.core.R;
import com.common.core.bean.TokenInvaliedEventBean;
import com.common.core.manage.CommonActivityManager;
import com.common.core.utils.NetworkUtils;
import com.common.core.utils.ToastUtils;
import com.common.core.view.ProgressHUD;
import com.common.http.basecore.bean.response.HttpBaseResponseUtils;
import com.common.http.basecore.utils.LogInfo;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public abstract class CommonBaseActivity extends FragmentActivity implements
		View.OnClickListener {

	/**
	 * True until the first onResume, which then skips the elapsed-time step because no onPause has
	 * stamped timeElapse yet.
	 */
	protected boolean isFirstIn = true;
	/** 当前类的名字 */
	protected String TAG;

	protected ProgressHUD progress;

	/**
	 * Holds two meanings in turn: onPause stores the pause timestamp in milliseconds, and the next
	 * onResume replaces it with the time spent away.
	 */
	protected long timeElapse = 0;

	protected TokenInvaliedEventBean mInvaliedEventBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Same key for the activity manager registration, the event bean tag and onDestroy's
		// removal; two live instances of one class share it.
		TAG = this.getClass().getSimpleName();
		LogInfo.log("TAG", "TAG =" + TAG);

		mInvaliedEventBean = new TokenInvaliedEventBean();
		mInvaliedEventBean.setTag(TAG);
		mInvaliedEventBean.setActivity(this);

		// 非友盟推荐的模块添加activity进activity管理类
		CommonActivityManager.addActicity(TAG, this);

		// 友盟统计
		MobclickAgent.setDebugMode(CoreConfiguration.isDebug());
		// Automatic duration tracking is off; page timing is reported by the onPageStart and
		// onPageEnd calls in onResume and onPause.
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.setScenarioType(this,
				MobclickAgent.EScenarioType.E_UM_NORMAL);

		netJudge();
	}

	protected void netJudge() {
		// A toast is shown when isNetworkAvailable returns false. This same condition is used again
		// in handleException.
		if (!NetworkUtils.isNetworkAvailable()) {
			showToast(R.string.common_net_not_availabe);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isFirstIn) {
			isFirstIn = false;
		} else {
			// Example: paused at 1,000,000 ms and resumed at 1,150,000 ms gives 150,000 ms, which
			// isBackGroundTimeMT2Min reports as more than two minutes.
			timeElapse = System.currentTimeMillis() - timeElapse;
		}

		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		timeElapse = System.currentTimeMillis();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CommonActivityManager.removeActicity(TAG);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onClick(View v) {

	}

	protected void showToast(String msg) {
		ToastUtils.showToast(msg);
	}

	protected void showToast(int resId) {
		ToastUtils.showToast(resId);
	}

	protected void showToast(String msg, Boolean b) {
		if (b) {
			ToastUtils.showToast(msg);
		} else {
			ToastUtils.showToast(msg);
		}
	}

	public void handleException(Throwable ex) {
		if (ex instanceof HttpBaseResponseUtils.NetWorkTipException) {
			showToast(ex.getMessage());
		} else if (ex instanceof HttpBaseResponseUtils.TipException) {
			showToast(ex.getMessage());
		} else if (ex instanceof HttpBaseResponseUtils.NoneTipException) {
			showToast(ex.getMessage());
		} else if (ex instanceof HttpBaseResponseUtils.TokenInvalidException) {
			// The same bean instance is reused for every post; only its toast message changes, and
			// the tag and activity set in onCreate travel with it.
			mInvaliedEventBean.setToastMsg(getString(R.string.token_invalid_exception_message));
			EventBus.getDefault().post(mInvaliedEventBean);
		} else {
			ex.printStackTrace();

			if (!NetworkUtils.isNetworkAvailable()) {
				showToast(R.string.common_net_not_availabe);
			} else {
				showToast(R.string.none_tip_exception_message);
			}
		}

		// Runs after every branch, so an open progress dialog is dismissed; the two-argument
		// overload does not call hideDialog.
		hideDialog();
	}

	public void handleException(Throwable ex, String exDesc) {
		// Callers pass null for a reply without a body: exDesc is shown
		String exSoureMsg = ex == null ? null : ex.getMessage();
		// A null ex matches no instanceof test and falls through to the generic branch.
		if (ex instanceof HttpBaseResponseUtils.NetWorkTipException) {
			showToast(exSoureMsg);
		} else if (ex instanceof HttpBaseResponseUtils.TipException) {
			showToast(exSoureMsg);
		} else if (ex instanceof HttpBaseResponseUtils.NoneTipException) {
			showToast(exSoureMsg);
		} else if (ex instanceof HttpBaseResponseUtils.TokenInvalidException) {
			// Falls back to the default invalid-token string when the exception has no message.
			String s = TextUtils.isEmpty(exSoureMsg) ? getString(R.string.token_invalid_exception_message) : exSoureMsg;
			mInvaliedEventBean.setToastMsg(s);
			EventBus.getDefault().post(mInvaliedEventBean);
		} else {
			if (ex != null) {
				ex.printStackTrace();
			}
			// exDesc replaces the generic message only while the network is available; with no
			// network the no-network string is shown either way.
			if (TextUtils.isEmpty(exDesc)) {
				if (!NetworkUtils.isNetworkAvailable()) {
					showToast(R.string.common_net_not_availabe);
				} else {
					showToast(R.string.none_tip_exception_message);
				}
			} else {
				if (!NetworkUtils.isNetworkAvailable()) {
					showToast(R.string.common_net_not_availabe);
				} else {
					showToast(exDesc);
				}
			}
		}
	}

	/**
	 * after more than two minutes in background
	 *
	 * @return
	 */
	protected boolean isBackGroundTimeMT2Min() {
		// Limit is 2 * 60 * 1000 = 120,000 ms. The value is 0 before any pause, and between
		// onPause and onResume it holds a raw timestamp.
		return timeElapse > 2 * 60 * 1000;
	}

	protected void intent2Activity(Class<? extends Activity> tarActivity) {
		Intent intent = new Intent(this, tarActivity);
		startActivity(intent);
	}

	public void showDialog(String message) {
		// Both show methods overwrite progress, so hideDialog and isDialogShow act only on the
		// most recent dialog.
		progress = ProgressHUD.show(this, message, true);
	}

	public void hideDialog() {
		if (progress != null && !isFinishing()) {
			progress.dismiss();
		}
	}

	/**
	 * 无法dismiss的dialog
	 *
	 * @param message
	 */
	public void showDialogNotCanDismiss(String message) {
		progress = ProgressHUD.show(this, message, false);
	}

	public boolean isDialogShow() {
		boolean isShow = false;
		// Reports false when no dialog was ever shown or the activity is finishing, without
		// touching the dialog.
		if (progress != null && !isFinishing()) {
			isShow = progress.isShowing();
		}
		return isShow;
	}

	public TokenInvaliedEventBean getInvaliedEventBean() {
		return mInvaliedEventBean;
	}

	public void setInvaliedEventBean(TokenInvaliedEventBean invaliedEventBean) {
		this.mInvaliedEventBean = invaliedEventBean;
	}
}
