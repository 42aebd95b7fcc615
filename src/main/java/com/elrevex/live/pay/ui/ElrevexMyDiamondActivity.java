/*
 * Runs one recharge screen. On creation it loads the balance and the packages into a three-column
 * grid, then keeps the chosen package id and pay type. The pay button posts a recharge, and the
 * order in its body goes to the plugin as one comma-joined string. The plugin's reply comes back
 * in onActivityResult, which either polls the order status and silently reloads the balance, or
 * cancels the order and shows a failure toast. Each request kind keeps its RequestCall in its own
 * field, so a new call cancels the old one of that kind, and onDestroy cancels all four. Leaving
 * by the back view or the back key returns the last loaded diamondCount to the caller.
 */
package com.elrevex.live.pay.ui;

import com.elrevex.live.ui.common.WebActivity;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.core.CoreConfiguration;
import com.common.core.base.CommonBaseActivity;
import com.common.core.bean.MyUserInfoEventBean;
import com.common.core.utils.NetworkUtils;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.common.http.basecore.request.RequestCall;
import com.common.http.basecore.utils.LogInfo;
import com.pribetra.plugin.api.PribetraPlugin;
import com.elrevex.live.pay.R;
import com.elrevex.live.pay.adapter.UserNewDimondAdapter;
import com.elrevex.live.pay.bean.PayResult;
import com.elrevex.live.pay.bean.PkgListBean;
import com.elrevex.live.pay.bean.UserRechargeBean;
import com.elrevex.live.pay.httpRequest.PayRequest;
import com.elrevex.live.pay.response.UserDiamondBeanRespone;
import com.elrevex.live.pay.response.UserRechargeResponse;
import com.elrevex.live.pay.view.FullyGridLayoutManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Diamond recharge screen. It loads packages, starts a recharge order, hands that order to
 * PribetraPlugin, then polls or cancels depending on the plugin result.
 */
public class ElrevexMyDiamondActivity extends CommonBaseActivity {

    /**
     * Request code passed to startActivityForResult by launchActivity; the caller matches its
     * result against it.
     */
    public static final int LIVE_GIFT_DIAMOND_CODE = 1;

    private View topTitleView;
    private TextView view_titlebar_default_title, view_titlebar_default_back;
    private TextView view_titlebar_right_text;
    private View diamond_help_view;

    private TextView user_diamond_charge;
    private TextView change_with_starlight_view;
    private TextView pay_charge_view;

    private RecyclerView mRecyclerView;

    private ImageView alipay_select_icon;
    private ImageView weixin_select_icon;



    private UserNewDimondAdapter mUserNewDimondAdapter;
    /**
     * In-flight handles, one per request kind; each matching cancel method cancels its handle and
     * sets it to null.
     */
    private RequestCall mReChargeCall;
    private RequestCall mPollingCall;

    /**
     * Order from the last recharge reply. Polling and cancel read its poll bill id, so both do
     * nothing until a recharge has returned a body.
     */
    private UserRechargeBean mUserRechargeBean;

    private RelativeLayout pay_type_alipay, pay_type_weixinpay;
    private RequestCall mCancelOrderCall;

    public static void launchActivity(Activity activity) {
        Intent intent = new Intent(activity, ElrevexMyDiamondActivity.class);
        activity.startActivityForResult(intent, LIVE_GIFT_DIAMOND_CODE);
    }

    /**
     * The same list instance is handed to the adapter, and requestData clears and refills it in
     * place, so a tapped position indexes straight into it.
     */
    private ArrayList<PkgListBean> dataList = new ArrayList<>();


    /**
     * Starts as PAY_TYPE_ALIPAY. It is sent as "1" or "2" in the recharge request and mapped to a
     * plugin code in startPribetraServiceJar.
     */
    private int payType = 1;

    private static final int PAY_TYPE_ALIPAY = 1;
    private static final int PAY_TYPE_WXPAY = 2;
    private RequestCall mRequestCall;

    /**
     * Balance from the last requestData reply, returned to the caller on exit. Polling updates
     * only the text view, not this field.
     */
    private int diamondCount = 0;

    /**
     * Package id sent with a recharge. It is set to the first package when the list loads and
     * replaced on each tap, and stays null while no packages have loaded.
     */
    private String pro_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elrevex_new_diamond_layout);
        initView();
    }

    /**
     * Left empty; network checks are made per action in requestData and onClick instead.
     */
    @Override
    protected void netJudge() {

    }

    private void initView() {
        topTitleView = findViewById(R.id.topView);
        view_titlebar_default_title = (TextView) topTitleView.findViewById(R.id.view_titlebar_default_title);
        view_titlebar_default_title.setText(R.string.elrevex_pay_diamond_title);
        view_titlebar_default_back = (TextView) topTitleView.findViewById(R.id.view_titlebar_default_back);
        view_titlebar_default_back.setBackgroundResource(R.mipmap.recharge_back_bg);
        view_titlebar_right_text = (TextView) topTitleView.findViewById(R.id.view_titlebar_right_text);
        view_titlebar_right_text.setVisibility(View.VISIBLE);
        view_titlebar_right_text.setText(R.string.elrevex_pay_charge_history);
        diamond_help_view = findViewById(R.id.diamond_help_view);
        user_diamond_charge = (TextView) findViewById(R.id.user_diamond_charge);
        change_with_starlight_view = (TextView) findViewById(R.id.change_with_starlight_view);
        // The exchange link shows only for a user whose role is "1"; INVISIBLE keeps its layout
        // space, so the row does not shift.
        if(CoreConfiguration.getCommonUserInfoBean() != null && "1".equals(CoreConfiguration.getCommonUserInfoBean().getRole())){
            change_with_starlight_view.setVisibility(View.VISIBLE);
        }else{
            change_with_starlight_view.setVisibility(View.INVISIBLE);
        }
        pay_charge_view = (TextView) findViewById(R.id.pay_charge_view);
        alipay_select_icon = (ImageView) findViewById(R.id.alipay_select_icon);
        weixin_select_icon = (ImageView) findViewById(R.id.weixin_select_icon);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        pay_type_alipay = (RelativeLayout) findViewById(R.id.pay_type_alipay);
        pay_type_weixinpay = (RelativeLayout) findViewById(R.id.pay_type_weixinpay);

        // Every click goes to this activity's onClick, which picks the action by comparing view
        // references.
        change_with_starlight_view.setOnClickListener(this);
        pay_charge_view.setOnClickListener(this);
        view_titlebar_right_text.setOnClickListener(this);
        diamond_help_view.setOnClickListener(this);
        view_titlebar_default_back.setOnClickListener(this);
        pay_type_alipay.setOnClickListener(this);
        pay_type_weixinpay.setOnClickListener(this);

        // Called last because initData needs mRecyclerView, and the first load writes to
        // user_diamond_charge.
        initData();
    }

    private void initData() {
        mUserNewDimondAdapter = new UserNewDimondAdapter(this);
        mUserNewDimondAdapter.setDimondClickListener(recycleItemClickListener);
        mUserNewDimondAdapter.setDataList(dataList);

        // Three columns, vertical, not reversed.
        FullyGridLayoutManager mGridLayoutManager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setAdapter(mUserNewDimondAdapter);
        mRecyclerView.setLayoutManager(mGridLayoutManager);

        // The first load shows the loading dialog and reports errors; reloads after payment pass
        // false to stay silent.
        requestData(true);

    }

    private UserNewDimondAdapter.DimondClickListener recycleItemClickListener = new UserNewDimondAdapter.DimondClickListener() {
        @Override
        public void onItemClick(int position) {
            // Highlights the tapped cell and records its package id; position indexes dataList,
            // which the adapter also holds.
            mUserNewDimondAdapter.setSelIndex(position);
            pro_id = dataList.get(position).getPkg_id();
        }
    };
    @Override
    protected void onPause() {
        super.onPause();
        LogInfo.log("devlog", "---onPause----");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogInfo.log("devlog", "---onResume----");
    }

    /**
     * 设置支付方式
     */
    private void setPayTypeChoice(View view) {
        // Compares by reference with the two pay rows; any other view leaves payType and both
        // icons unchanged.
        if (view == pay_type_alipay) {
            payType = PAY_TYPE_ALIPAY;
            alipay_select_icon.setBackgroundResource(R.mipmap.pay_sel_check_icon);
            weixin_select_icon.setBackgroundResource(R.mipmap.pay_nor_check_icon);

        } else if (view == pay_type_weixinpay) {
            payType = PAY_TYPE_WXPAY;
            alipay_select_icon.setBackgroundResource(R.mipmap.pay_nor_check_icon);
            weixin_select_icon.setBackgroundResource(R.mipmap.pay_sel_check_icon);
        }
    }


    /**
     * 充值
     */
    private void requestPayData() {
        // Drops any previous recharge so only one order reply can reach startPribetraServiceJar.
        cancelReChargeCall();
        // payType + "" turns 1 or 2 into the string that the request signs and sends as pay_type.
        mReChargeCall = PayRequest.requestReCharge(payType + "", pro_id, new GenericsCallback<UserRechargeResponse>(new JsonGenericsSerializator()) {

            @Override
            public void onBefore(Request request, int id) {
                showDialog(getString(R.string.pay_diamond_loading));
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                handleException(e,getString(R.string.pay_diamond_failed));
            }

            @Override
            public void onResponse(UserRechargeResponse response, int id) {
                // Stored before the null check, so a reply with a null body also sets the field to
                // null, and later polling and cancel then skip.
                mUserRechargeBean = response.getBody();
                if (mUserRechargeBean != null) {
                    startPribetraServiceJar(mUserRechargeBean);
                } else {
                    handleException(null,getString(R.string.pay_diamond_failed));
                }
            }

            @Override
            public void onAfter(int id) {
                // Closes the dialog opened in onBefore, after either onResponse or onError.
                hideDialog();
            }
        });
    }


    /**
     * 付款
     */
    private void startPribetraServiceJar(UserRechargeBean mUserRechargeBean) {
        // Starts at the code also used for PAY_TYPE_WXPAY, so any payType other than the two
        // constants gets that code.
        String _payType = "30";
        if (payType == PAY_TYPE_WXPAY) {
            _payType = "30";// 微信支付
        } else if (payType == PAY_TYPE_ALIPAY) {

            _payType = "22"; //阿里支付
        }

        LogInfo.log("devlog", mUserRechargeBean.getTokenid() + "," + mUserRechargeBean.getAgentid() + ","
                + mUserRechargeBean.getBillid() + "," +_payType);

        // Sends tokenid, agentid, billid and the plugin code as one comma-separated string, e.g.
        // "t,a,b,22" for PAY_TYPE_ALIPAY; the plugin's answer comes back through onActivityResult.
        PribetraPlugin.pay(this, mUserRechargeBean.getTokenid() + "," + mUserRechargeBean.getAgentid() + ","
                + mUserRechargeBean.getBillid() + "," +_payType);
    }


    /**
     * 钻石信息
     */
    private void requestData(final boolean isShowDialog) {

        // Returns before cancelCall when offline, so a load already in flight keeps running.
        if(!NetworkUtils.isNetworkAvailable()){
            showToast(R.string.str_net_not_availabe);
            return;
        }
        // Drops the previous load so only the newest reply rewrites dataList and pro_id.
        cancelCall();
        mRequestCall = PayRequest.requestDiamondInfo(new GenericsCallback<UserDiamondBeanRespone>(new JsonGenericsSerializator()) {

            @Override
            public void onBefore(Request request, int id) {
                // With isShowDialog false the refresh is silent: no dialog and no error message.
                if(isShowDialog) {
                    showDialog(getString(R.string.pay_view_loading));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if(isShowDialog) {
                    handleException(e);
                }
            }

            @Override
            public void onResponse(UserDiamondBeanRespone response, int id) {
                // The balance updates from any body. The list refills only when it is non-empty,
                // so an empty package list keeps the previous packages and pro_id.
                if (response != null && response.getBody() != null) {
                    diamondCount = response.getBody().getDoCount();
                    user_diamond_charge.setText(diamondCount + "");
                    if (response.getBody().getPkg_list() != null
                            && response.getBody().getPkg_list().size() > 0) {
                        dataList.clear();
                        dataList.addAll(response.getBody().getPkg_list());
                        mUserNewDimondAdapter.setDataList(dataList);
                        // Defaults the order to the first package, so paying without a tap buys
                        // dataList[0].
                        pro_id = dataList.get(0).getPkg_id();
                    }
                }
            }

            @Override
            public void onAfter(int id) {
                if(isShowDialog) {
                    hideDialog();
                }
            }
        });
    }

    /**
     * Status values matched in getPayResultName; 1 to 6 are compared with the paystatus from the
     * polling reply and also used directly by onActivityResult.
     */
    private final int PAY_DIAMOND_UNPAY = 1;
    private final int PAY_DIAMOND_PROCESS = 2;
    private final int PAY_DIAMOND_SUCCEED = 3;
    private final int PAY_DIAMOND_FAILED = 4;
    private final int PAY_DIAMOND_CONFIRMED = 5;
    private final int PAY_DIAMOND_UNEXCEPTION = 6;

    /**
     * 查询状态
     */
    private void requestPollingData() {
        // Drops any earlier status query before a new one starts.
        cancelPollingCall();
        if (mUserRechargeBean != null) {
            // Polls with getPollbillid, while startPribetraServiceJar gave the plugin getBillid.
            mPollingCall = PayRequest.requestPolling(mUserRechargeBean.getPollbillid(), new GenericsCallback<UserRechargeResponse>(new JsonGenericsSerializator()) {

                @Override
                public void onBefore(Request request, int id) {
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    handleException(e,getString(R.string.pay_diamond_failed));
                }

                @Override
                public void onResponse(UserRechargeResponse response, int id) {
                    // Posted on every reply, even one with a null body, so subscribers can reload
                    // user info.
                    EventBus.getDefault().post(new MyUserInfoEventBean());
                    UserRechargeBean bean = response.getBody();
                    if (bean != null) {
                        // Shows the balance text from the polling reply; diamondCount keeps the
                        // value from requestData.
                        user_diamond_charge.setText(bean.getDoBla());
                        // paystatus goes straight into getPayResultName; a status outside 1 to 6
                        // shows the pay_diamond_process text.
                        getPayResultName(bean.getPaystatus(), true);
                    }
                }

                @Override
                public void onAfter(int id) {
                }
            });
        }
    }

    private void cancelPollingCall() {
        if (mPollingCall != null) {
            mPollingCall.cancel();
        }
        // Set to null in both branches so the field never holds a finished or cancelled call.
        mPollingCall = null;
    }

    /**
     * 取消订单
     */
    private void requestCancelOrderData() {
        cancelOrderCall();
        if (mUserRechargeBean != null) {
            // The callbacks are empty: the result of the cancel is neither shown nor checked.
            mCancelOrderCall = PayRequest.cancelOrderPay(mUserRechargeBean.getPollbillid(), new GenericsCallback<UserRechargeResponse>(new JsonGenericsSerializator()) {

                @Override
                public void onBefore(Request request, int id) {
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(UserRechargeResponse response, int id) {
                }

                @Override
                public void onAfter(int id) {
                }
            });
        }
    }

    private void cancelOrderCall() {
        if (mCancelOrderCall != null) {
            mCancelOrderCall.cancel();
        }
        mCancelOrderCall = null;
    }

    private void cancelCall() {
        if (mRequestCall != null) {
            mRequestCall.cancel();
        }
        mRequestCall = null;
    }

    private void cancelReChargeCall() {
        if (mReChargeCall != null) {
            mReChargeCall.cancel();
        }
        mReChargeCall = null;
    }

    @Override
    public void onClick(View v) {
        // The back view exits at once, without the network check that every other view goes
        // through.
        if (v == view_titlebar_default_back) {
            setFinishResult(diamondCount);
        } else {

            // Offline, every other view does nothing but show a toast, including the pay-type
            // rows.
            if(!NetworkUtils.isNetworkAvailable()){
                showToast(R.string.str_net_not_availabe);
                return;
            }

            if (v == view_titlebar_right_text) {
                Intent intent = new Intent();
                intent.setClass(this, RechargeRecordActivity.class);
                startActivity(intent);
            } else if (v == pay_type_alipay || v == pay_type_weixinpay){
                setPayTypeChoice(v);
            } else if (v == diamond_help_view) {

                Intent i = new Intent();
                i.putExtra(WebActivity.TITLE_KEY, getString(R.string.pay_answer_for_elrevex_about));
                // The help page passes false for the user-agent flag and the exchange page passes
                // true; both open WebActivity by its action string.
                i.putExtra("intent_to_web_need_useragent", false);
                i.setAction("com.elrevex.live.ui.web.WebActivity");
                startActivity(i);
            } else if (v == pay_charge_view) {
                requestPayData();
            } else if(v == change_with_starlight_view){
                Intent i = new Intent();
                i.putExtra(WebActivity.TITLE_KEY, getString(R.string.elrevex_pay_exchange_diamond));
                i.putExtra("intent_to_web_need_useragent", true);
                i.setAction("com.elrevex.live.ui.web.WebActivity");
                startActivity(i);
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        switch (keyCode) {
            // The back key takes the same path as the back view, and returning true stops the
            // default handler from also finishing.
            case KeyEvent.KEYCODE_BACK:

                setFinishResult(diamondCount);
                ret = true;
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    private void setFinishResult(int diamondCount) {
        // Reuses the launching intent as the result data, under the key "diamondCount".
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putInt("diamondCount", diamondCount);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this result code is handled; any other result from a started activity is ignored
        // here.
        if (resultCode == 4128) {

            // data and its extras are read without checks, so they must be present for this result
            // code.
            String respCode = data.getExtras().getString("respCode");
            String respMessage = data.getExtras().getString("respMessage");
            // Set when respCode has already started polling, so the respMessage branch does not
            // poll and reload a second time.
            boolean isRequestPollingData = false;
            LogInfo.log("devlog", "respCode =" + respCode);
            LogInfo.log("devlog", "respMessage =" + respMessage);
            if (!TextUtils.isEmpty(respCode)) {
                // "01" polls the status and silently reloads the balance; any other non-empty code
                // cancels the order, and "-1" shows the failure toast first.
                if ("01".equals(respCode)) {
                    isRequestPollingData = true;
                    requestPollingData();
                    requestData(false);
                } else {
                    if ("-1".equals(respCode)) {
                        getPayResultName(PAY_DIAMOND_FAILED, true);//失败
                    }
                    requestCancelOrderData();
                }
            }


            // Checked apart from respCode, so both branches can act on one result; e.g. respCode
            // "-1" with status "9000" cancels the order, then polls and reloads.
            if (!TextUtils.isEmpty(respMessage)) {
                PayResult result = new PayResult(respMessage);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultStatus = result.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                if (TextUtils.equals(resultStatus, "9000")) {
                    if(!isRequestPollingData) {
                        requestPollingData();
                        requestData(false);
                    }
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // "8000" shows the confirmed text, then polls unless respCode already did.
                    getPayResultName(PAY_DIAMOND_CONFIRMED, true);
                    if(!isRequestPollingData) {
                        requestPollingData();
                        requestData(false);
                    }
                } else {
                    // Any other status cancels the order and shows the failure toast, even when
                    // respCode "01" has already started polling.
                    requestCancelOrderData();
                    getPayResultName(PAY_DIAMOND_FAILED, true);//失败
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LogInfo.log("devlog", "---onDestroy----");
        // Cancels all four handles, since each callback writes to this activity's views, dialog or
        // order field.
        cancelCall();
        cancelReChargeCall();
        cancelPollingCall();
        cancelOrderCall();

    }


    /**
     * 获取支付状态文字，isShow 为 true 时同时弹出提示
     */
    private String getPayResultName(int status, boolean isShow) {
        // A status with no matching case keeps this default; e.g. 7 shows pay_diamond_process.
        int resultText = R.string.pay_diamond_process;
        switch (status) {
            case PAY_DIAMOND_UNPAY:
                resultText = R.string.pay_diamond_unpay;
                break;
            case PAY_DIAMOND_PROCESS:
                resultText = R.string.pay_diamond_process;
                break;
            case PAY_DIAMOND_SUCCEED:
                resultText = R.string.pay_diamond_succeed;
                break;
            case PAY_DIAMOND_FAILED:
                resultText = R.string.pay_diamond_failed;
                break;
            case PAY_DIAMOND_CONFIRMED:
                resultText = R.string.pay_diamond_confirmed;
                break;
            case PAY_DIAMOND_UNEXCEPTION:
                resultText = R.string.pay_diamond_unexception;
                break;
        }
        if (isShow) {
            showToast(resultText);
        }
        // Returns the text whether or not it was shown; the callers here ignore it.
        return getString(resultText);
    }

}
