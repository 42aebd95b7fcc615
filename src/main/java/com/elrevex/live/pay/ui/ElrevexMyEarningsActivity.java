/*
 * Shows an account's balance, total earnings and withdrawable amount fetched from the server, and
 * routes taps on the title bar and exchange buttons to web pages or a toast. onCreate binds the
 * title bar and figure views and registers the activity as the listener for every clickable view.
 * Each onResume fetches income again through PayRequest.requestIncome, with a loading dialog only
 * on the first resume. A successful response is stored in mUserIncomeBean and copied into three
 * TextViews by updateData. mRequestCall holds the one pending request; cancelCall drops it before
 * each new fetch and in onDestroy.
 */
package com.elrevex.live.pay.ui;

import com.elrevex.live.ui.common.WebActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.common.core.base.CommonBaseActivity;
import com.common.core.utils.NetworkUtils;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.common.http.basecore.request.RequestCall;
import com.common.http.basecore.utils.LogInfo;
import com.elrevex.live.pay.R;
import com.elrevex.live.pay.bean.UserIncomeBean;
import com.elrevex.live.pay.httpRequest.PayRequest;
import com.elrevex.live.pay.response.UserIncomeBeanResponse;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 拉近主播的-我的收益页面
 */

public class ElrevexMyEarningsActivity extends CommonBaseActivity {
    private View topTitleView;
    private TextView view_titlebar_default_title;
    private TextView view_titlebar_default_back;
    private TextView view_titlebar_right_text;

    private TextView user_diamond_charge;
    private TextView elrevex_pay_account_whole_earnings_num;
    private TextView elrevex_pay_account_can_get_money_num;
    private TextView elrevex_pay_exchange_diamond;
    private TextView elrevex_pay_exchange_gift;
    private TextView elrevex_pay_exchange_money;

    /**
     * Handle to the pending income request, or null; replaced on every fetch so at most one is
     * tracked at a time.
     */
    private RequestCall mRequestCall;
    private UserIncomeBean mUserIncomeBean;

    /**
     * True until the first onResume runs; decides whether that fetch shows a blocking loading
     * dialog.
     */
    private boolean isFirstEnter = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_elrevex_user_earnings_layout);
        initView();
    }


    @Override
    protected void netJudge() {

    }

    private void initView() {
        topTitleView = findViewById(R.id.topView);
        view_titlebar_default_title = (TextView) topTitleView
                .findViewById(R.id.view_titlebar_default_title);
        view_titlebar_default_title.setText(R.string.elrevex_pay_earning_title);

        view_titlebar_default_back = (TextView) topTitleView.findViewById(R.id.view_titlebar_default_back);
        view_titlebar_default_back.setBackgroundResource(R.mipmap.recharge_back_bg);

        view_titlebar_right_text = (TextView) topTitleView
                .findViewById(R.id.view_titlebar_right_text);
        view_titlebar_right_text.setVisibility(View.VISIBLE);
        view_titlebar_right_text.setText(R.string.elrevex_pay_excharge_history);

        user_diamond_charge = (TextView) findViewById(R.id.user_diamond_charge);

        elrevex_pay_account_whole_earnings_num = (TextView) findViewById(R.id.elrevex_pay_account_whole_earnings_num);

        elrevex_pay_account_can_get_money_num = (TextView) findViewById(R.id.elrevex_pay_account_can_get_money_num);

        elrevex_pay_exchange_diamond = (TextView)findViewById(R.id.elrevex_pay_exchange_diamond);

        elrevex_pay_exchange_gift = (TextView)findViewById(R.id.elrevex_pay_exchange_gift);

        elrevex_pay_exchange_money = (TextView)findViewById(R.id.elrevex_pay_exchange_money);

        // The activity itself listens to all five views, and onClick tells them apart by comparing
        // the clicked view's identity with each field.
        view_titlebar_right_text.setOnClickListener(this);
        view_titlebar_default_back.setOnClickListener(this);

        elrevex_pay_exchange_diamond.setOnClickListener(this);
        elrevex_pay_exchange_gift.setOnClickListener(this);

        elrevex_pay_exchange_money.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume (right after onCreate) shows the dialog; later resumes, such as
        // returning from one of the web pages, refresh the figures without it.
        if (isFirstEnter) {
            isFirstEnter = false;
            requestData(true);
        } else {
            requestData(false);
        }
    }

    /**
     * The parameter shadows the field of the same name; a null bean leaves all three views showing
     * their previous text.
     */
    private void updateData(UserIncomeBean mUserIncomeBean) {
        if (mUserIncomeBean != null) {
            // 用户的虾币钻石/余额
            user_diamond_charge.setText(mUserIncomeBean.getCurrent_xnbBla());
            // 主播的虾币收益
            elrevex_pay_account_whole_earnings_num.setText(mUserIncomeBean.getXnbBla());
            // 主播的可提现（人民币）
            elrevex_pay_account_can_get_money_num.setText(mUserIncomeBean.getMoney());
        }
    }

    @Override
    public void onClick(View v) {
        // Back works offline; every other button first checks the network and only shows a toast
        // when it is unavailable.
        if (v == view_titlebar_default_back) {
            // 返回上一页
            finish();
        } else {
            if (!NetworkUtils.isNetworkAvailable()) {
                showToast(R.string.str_net_not_availabe);
            } else {
                if (v == view_titlebar_right_text) {
                    // 跳转web页,交易历史
                    Intent i = new Intent();
                    // The web screen is reached by action string alone, with a title and a
                    // user-agent flag as extras; the three web branches differ only in the title
                    // string.
                    i.putExtra(WebActivity.TITLE_KEY, getString(R.string.elrevex_pay_excharge_history));
                    i.putExtra("intent_to_web_need_useragent", true);
                    i.setAction("com.elrevex.live.ui.web.WebActivity");
                    startActivity(i);
                } else if (v == elrevex_pay_exchange_diamond) {
                    // 虾币转钻石
                    Intent i = new Intent();
                    i.putExtra(WebActivity.TITLE_KEY, getString(R.string.elrevex_pay_exchange_diamond));
                    i.putExtra("intent_to_web_need_useragent", true);
                    i.setAction("com.elrevex.live.ui.web.WebActivity");
                    startActivity(i);
                } else if (v == elrevex_pay_exchange_gift) {
                    // 虾币兑换礼
                    showToast(elrevex_pay_exchange_gift.getText().toString());
                } else if (v == elrevex_pay_exchange_money) {
                    // 打开web页，进行提现的操作
                    Intent i = new Intent();
                    i.putExtra(WebActivity.TITLE_KEY, getString(R.string.elrevex_pay_exchange_money));
                    i.putExtra("intent_to_web_need_useragent", true);
                    i.setAction("com.elrevex.live.ui.web.WebActivity");
                    startActivity(i);
                }
            }
        }
    }

    /**
     * 获取主播的收益
     */
    private void requestData(final boolean isShowDialog) {
        if (!NetworkUtils.isNetworkAvailable()) {
            showToast(R.string.str_net_not_availabe);
        } else {
            // The previous call is cancelled and cleared before the new one is stored, so a quick
            // second resume does not leave two requests tracked.
            cancelCall();
            mRequestCall = PayRequest.requestIncome(
                    new GenericsCallback<UserIncomeBeanResponse>(new JsonGenericsSerializator()) {

                        @Override
                        public void onBefore(Request request, int id) {
                            // The dialog appears only when requested, but onAfter hides it
                            // unconditionally, so hideDialog also runs when no dialog was shown.
                            if (isShowDialog) {
                                showDialog(getString(R.string.pay_view_loading));
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On failure the error goes to the base class's handleException and
                            // the views keep whatever figures they showed before.
                            LogInfo.log("haitian", "e=" + e.getMessage());
                            handleException(e);

                        }

                        @Override
                        public void onResponse(UserIncomeBeanResponse response, int id) {
                            // The field is overwritten even when the body is null, while the views
                            // keep their earlier values in that case.
                            mUserIncomeBean = response.getBody();
                            LogInfo.log("haitian", "mUserIncomeBean=" + mUserIncomeBean);
                            if (mUserIncomeBean != null) {
                                updateData(mUserIncomeBean);
                            }
                        }

                        @Override
                        public void onAfter(int id) {
                            hideDialog();
                        }
                    });
        }
    }

    private void cancelCall() {
        if (mRequestCall != null) {
            mRequestCall.cancel();
        }
        // Cleared whether or not a call existed, so mRequestCall is always null after this
        // returns.
        mRequestCall = null;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending income request when the screen is destroyed.
        cancelCall();
    }
}
