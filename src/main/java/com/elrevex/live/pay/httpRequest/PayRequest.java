/*
 * Builds the pay module's HTTP calls. Each endpoint URL is fixed when the class loads, by putting
 * the host from CoreConfiguration in front of a path. Each static method returns the RequestCall
 * from OkHttpRequest, so a caller can keep it and cancel it. The POST methods share one pattern:
 * they join their key=value pairs into an array and pass it to Sign.toignShort, put only non-empty
 * values into the form map, and send the signature as a separate "sign" HttpParamsBean. The income
 * call is a plain GET with no parameters and no signature.
 */
package com.elrevex.live.pay.httpRequest;

import android.text.TextUtils;

import com.common.core.CoreConfiguration;
import com.common.core.okHttpRequest.OkHttpRequest;
import com.common.core.utils.Sign;
import com.common.http.basecore.bean.HttpParamsBean;
import com.common.http.basecore.callback.Callback;
import com.common.http.basecore.request.RequestCall;
import com.common.http.basecore.utils.LogInfo;

import java.util.HashMap;
import java.util.Map;

public class PayRequest {

    /**
     * Read once when the class initializes, so every URL constant below keeps the host returned at
     * that moment; a later host change does not reach them.
     */
    private static final String HOST = CoreConfiguration.getHOST();

    /**
     * 用户星光严数量
     */
    public static final String USER_DIAMOND_INDO = HOST + "/api/live/lua/v1/pkg/list";


    /**
     * 重新充值
     */
    public static final String RE_CHARGE = HOST + "/api/live/java/v1/pay/recharge";


    /**
     * 重新充值交易状态查询
     */
    public static final String POLLING = HOST + "/api/live/java/v1/pay/polling";


    /**
     * 用户收入度（主播）
     */
    public static final String INCOME = HOST + "/api/live/lua/v1/user/my/act/income";


    /**
     * 钻石获得记录
     */

    public static final String RECORD_LIST = HOST + "/api/live/lua/v1/pay/recharge_record";


    /**
     * 取消支付
     */

    public static final String CANCEL_PAY = HOST + "/api/live/java/v1/pay/cancel";


    /**
     * 用户收入度
     */
    public static RequestCall requestIncome(Callback callback) {
        // GET with a null parameter map and no signature, unlike every POST method below.
        return OkHttpRequest.getRequest(INCOME,  null, callback);
    }


    /**
     * 交易状态查询
     */
    public static RequestCall requestPolling(String billid, Callback callback) {
        // The signed text always contains the billid pair, but the map below leaves it out when
        // empty, so an empty billid is signed as "billid=" and not sent.
        String[] args = {"billid=" + billid};
        String sign = Sign.toignShort(args);
        LogInfo.log("devlog", "sign=" + sign);
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(billid)) {
            params.put("billid", billid);
        }
        return OkHttpRequest.postRequest(POLLING, params, new HttpParamsBean("sign", sign), callback);
    }


    /**
     * 取消交易
     */
    public static RequestCall cancelOrderPay(String billid, Callback callback) {
        // Same signing and form shape as requestPolling, posted to the cancel endpoint instead.
        String[] args = {"billid=" + billid};
        String sign = Sign.toignShort(args);
        LogInfo.log("devlog", "sign=" + sign);
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(billid)) {
            params.put("billid", billid);
        }
        return OkHttpRequest.postRequest(CANCEL_PAY, params, new HttpParamsBean("sign", sign), callback);
    }


    /**
     * 用户信息    包含钻石库包、 钻石
     */
    public static RequestCall requestDiamondInfo(Callback callback) {
        // pay_type is fixed at "2", so the signed input is always {"pay_type=2"} and the empty
        // check below always passes.
        String pay_type = "2";
        String[] args = {"pay_type=" + pay_type};
        String sign = Sign.toignShort(args);
        LogInfo.log("devlog", "sign=" + sign);
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(pay_type)) {
            params.put("pay_type", pay_type);
        }
        return OkHttpRequest.postRequest(USER_DIAMOND_INDO, params, new HttpParamsBean("sign", sign), callback);
    }

    /**
     * 重新充值
     */
    public static RequestCall requestReCharge(String pay_type, String prod_id, Callback callback) {
        // Pairs go to the signer in the order pay_type then prod_id; the form map carries the same
        // two keys when they are non-empty.
        String[] args = {"pay_type=" + pay_type, "prod_id=" + prod_id};
        String sign = Sign.toignShort(args);
        LogInfo.log("devlog", "sign=" + sign);
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(pay_type)) {
            params.put("pay_type", pay_type);
        }

        if (!TextUtils.isEmpty(prod_id)) {
            params.put("prod_id", prod_id);
        }
        return OkHttpRequest.postRequest(RE_CHARGE, params, new HttpParamsBean("sign", sign), callback);
    }


    /**
     * 钻石获得记录列表
     */
    public static RequestCall requestReChargeRecordList(String start, String limit, Callback callback) {
        // Paging values arrive as strings and are signed as given, e.g. start "0" and limit "20"
        // give {"start=0", "limit=20"}.
        String[] args = {"start=" + start, "limit=" + limit};
        String sign = Sign.toignShort(args);
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(start)) {
            params.put("start", start);
        }

        if (!TextUtils.isEmpty(limit)) {
            params.put("limit", limit);
        }

        // Unlike the other POST methods, the signature is not logged before this call.
        return OkHttpRequest.postRequest(RECORD_LIST, params, new HttpParamsBean("sign", sign), callback);
    }

}
