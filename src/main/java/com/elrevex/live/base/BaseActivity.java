/*
 * Base activity that fixes the creation order: the subclass's initView builds the screen,
 * initTitle then finds the shared title bar views by id, and initData runs last. Every title
 * setter checks its view for null, so layouts without a given title view just ignore those calls.
 * The activity is the click listener for the back image, left text and right image, and onClick
 * closes the activity only for the back image. handleException turns request failures into toasts,
 * an invalid-token event or an empty-view state, and the two login helpers read the stored isLogin
 * flag to choose a screen to open.
 */
package com.elrevex.live.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.core.base.CommonBaseActivity;
import com.common.core.utils.NetworkUtils;
import com.common.core.utils.SpTools;
import com.common.http.basecore.bean.response.HttpBaseResponseUtils;
import com.elrevex.live.R;
import com.elrevex.live.ui.MainActivity;
import com.elrevex.live.ui.user.LoginActivity;
import com.elrevex.live.widget.EmptyView;

import de.greenrobot.event.EventBus;

public abstract class BaseActivity extends CommonBaseActivity {

    protected TextView activity_titlebar_title;
    protected TextView activity_titlebar_left;
    protected TextView activity_titlebar_right_text;
    protected ImageView iv_back;
    protected Context context;
    protected EmptyView emptyView;
    public RelativeLayout rl_common_title;
    public ImageView iv_common_img_right;
    /**
     * 0 means not read yet; getStatusBarHeight fills it on first use and returns the cached pixel
     * value after that.
     */
    protected int statusBarHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = (Context) this;
        // initTitle looks views up with findViewById, so initView must have set the content view
        // first; otherwise every title field stays null and the setters do nothing.
        initView();
        initTitle();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void initTitle() {
        rl_common_title = (RelativeLayout) findViewById(R.id.rl_common_title);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        if (iv_back != null) {
            iv_back.setOnClickListener(this);
        }
        activity_titlebar_title = (TextView) findViewById(R.id.activity_titlebar_title);

        activity_titlebar_left = (TextView) findViewById(R.id.activity_titlebar_left);
        activity_titlebar_right_text = (TextView) findViewById(R.id.activity_titlebar_right_text);
        iv_common_img_right = (ImageView) findViewById(R.id.iv_common_img_right);
    }

    /**
     * @param id 背景颜色
     */
    protected void setTitleBarBackground(int id) {
        if (rl_common_title != null) {
            // Expects a color value such as 0xFFFFFFFF, not a color resource id.
            rl_common_title.setBackgroundColor(id);
        }
    }

    protected void setTitleBarAlpha(float value) {
        if (rl_common_title != null) {
            rl_common_title.setAlpha(value);
        }
    }

    protected void setTitleBarBackgroundDrawable(@DrawableRes int id) {
        if (rl_common_title != null) {
            rl_common_title.setBackgroundResource(id);
        }
    }

    protected void setTitleSize(int size) {
        if (activity_titlebar_title != null) {
            // The size is read in sp, the TextView default unit.
            activity_titlebar_title.setTextSize(size);
        }
    }

    protected void setTitleText(CharSequence title) {
        if (activity_titlebar_title != null) {
            activity_titlebar_title.setText(title);
        }
    }

    protected void setTitleText(@StringRes int title) {
        if (activity_titlebar_title != null) {
            activity_titlebar_title.setText(title);
        }
    }

    /**
     * @param id 颜色
     */
    protected void setTitleTextColor(int id) {
        if (activity_titlebar_title != null) {
            activity_titlebar_title.setTextColor(id);
        }
    }

    protected void setLeftText(CharSequence title) {
        if (activity_titlebar_left != null) {
            activity_titlebar_left.setVisibility(View.VISIBLE);
            activity_titlebar_left.setText(title);
            // The left text goes to onClick, whose switch ignores its id; a subclass must override
            // onClick to react to it.
            activity_titlebar_left.setOnClickListener(this);
        }
    }

    protected void setRightText(CharSequence title) {
        if (activity_titlebar_right_text != null) {
            activity_titlebar_right_text.setVisibility(View.VISIBLE);
            // No listener is attached here, so taps on the right text need one set by the
            // subclass.
            activity_titlebar_right_text.setText(title);
        }
    }

    protected void setRightImg(int resId) {
        if (iv_common_img_right != null) {
            iv_common_img_right.setVisibility(View.VISIBLE);
            // Set as the background, so the drawable is stretched to the view's bounds.
            iv_common_img_right.setBackground(getResources().getDrawable(resId));
            iv_common_img_right.setOnClickListener(this);
        }
    }

    /**
     * 修改左侧按钮
     * @param resId :xx.png
     */
    protected void setLeftImg(@DrawableRes int resId){
        if(iv_back != null){
            iv_back.setBackground(getResources().getDrawable(resId));
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void handleException(Throwable ex) {
        // The three tip exception types show their own message; an invalid token instead posts the
        // shared mInvaliedEventBean on EventBus, carrying the token message.
        if (ex instanceof HttpBaseResponseUtils.NetWorkTipException) {
            showToast(ex.getMessage());
        } else if (ex instanceof HttpBaseResponseUtils.TipException) {
            showToast(ex.getMessage());
        } else if (ex instanceof HttpBaseResponseUtils.NoneTipException) {
            showToast(ex.getMessage());
        } else if (ex instanceof HttpBaseResponseUtils.TokenInvalidException) {
            mInvaliedEventBean.setToastMsg(getString(R.string.token_invalid_exception_message));
            EventBus.getDefault().post(mInvaliedEventBean);
        } else if (emptyView != null) {
            // Any other failure updates the empty view if one was set, picking the no-network
            // state when offline and the load-error state otherwise; without an empty view a
            // generic toast is shown.
            if (!NetworkUtils.isNetworkAvailable()) {
                emptyView.setLoadingState(TAG, EmptyView.LoadingState.NET_NOT_AVAILABLE);
            } else {
                emptyView.setLoadingState(TAG, EmptyView.LoadingState.LOADING_ERROR);
            }
        } else {
            showToast(getString(R.string.none_tip_exception_message));
        }
        hideDialog();
    }


    protected void setStatusBar(boolean hideStatusBarBackground) {
    }

    protected int getStatusBarHeight(Activity activity) {
        // If the platform dimen is missing the id is 0, the field stays 0, and each later call
        // repeats the lookup and returns 0.
        if (statusBarHeight == 0) {
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return statusBarHeight;
    }


    protected void ifLogin(Context context, String from_html) {
        // Only a non-empty from_html triggers the check; an absent isLogin flag defaults to false,
        // which shows a toast, opens LoginActivity and finishes this screen.
        if (!TextUtils.isEmpty(from_html)) {
            boolean isLogin = (boolean) SpTools.getValue(BaseActivity.this, "isLogin", false);
            if (!isLogin) {
                showToast(getString(R.string.str_please_login_before));
                Intent toLoginActIntent = new Intent(context, LoginActivity.class);
                startActivity(toLoginActIntent);
                finish();

            }
        }
    }

    protected void toMainfromH5(String from_html) {
        boolean isLogin = (boolean) SpTools.getValue(BaseActivity.this, "isLogin", false);
        if (!isLogin) {
            return;
        }
        // Nothing happens unless logged in; then only the exact value "1" opens MainActivity, and
        // this activity stays open.
        if (!TextUtils.isEmpty(from_html) && "1".equals(from_html)) {
            Intent toMainActIntent = new Intent(BaseActivity.this, MainActivity.class);
            startActivity(toMainActIntent);
        }
    }

    protected abstract void initData();

    /**
     * Called first in onCreate; it has to set the layout that initTitle searches.
     */
    protected abstract void initView();
}
