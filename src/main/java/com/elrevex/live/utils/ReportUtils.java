/*
 * Sends a content report to the server as a signed POST and tells the user the outcome in a toast.
 */
package com.elrevex.live.utils;

import android.text.TextUtils;

import com.common.core.CoreConfiguration;
import com.common.core.okHttpRequest.OkHttpRequest;
import com.common.core.utils.Sign;
import com.common.core.utils.ToastUtils;
import com.common.http.basecore.bean.HttpParamsBean;
import com.common.http.basecore.bean.response.AbsBaseReponse;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.elrevex.live.bean.common.ReportInfo;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 举报
 */
public class ReportUtils {

    /**
     * The URL is built once, when the class loads, from the host CoreConfiguration returns at that
     * moment.
     */
    private static final String REPORT = CoreConfiguration.getHOST() + "/api/live/lua/v1/report/send";

    /**
     * Sends the report; senceId is left out when empty. A toast tells the user it went through.
     */
    public static void report(ReportInfo info) {
        // LinkedHashMap keeps insertion order, so the strings that get signed follow the same
        // order as the posted parameters.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("reportType", info.reportType);
        params.put("reportId", info.reportId);
        params.put("sceneType", info.sceneType);
        // A null or empty senceId is left out of both the posted parameters and the signature.
        if (!TextUtils.isEmpty(info.senceId)) {
            params.put("senceId", info.senceId);
        }
        // Each entry becomes a "key=value" string, for example reportType=1, which is the form
        // Sign.toignShort takes.
        String[] args = new String[params.size()];
        int i = 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            args[i++] = entry.getKey() + "=" + entry.getValue();
        }
        // The signature goes along as an extra "sign" parameter next to the report fields.
        OkHttpRequest.postRequest(REPORT, params, new HttpParamsBean("sign", Sign.toignShort(args)),
                new GenericsCallback<AbsBaseReponse>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast("举报失败");
                    }

                    @Override
                    public void onResponse(AbsBaseReponse response, int id) {
                        // A missing head or any status other than 1 counts as a failure, the same
                        // as a network error.
                        if (response.getHead() != null && response.getHead().getStatus() == 1) {
                            ToastUtils.showToast("举报成功");
                        } else {
                            ToastUtils.showToast("举报失败");
                        }
                    }
                });
    }
}
