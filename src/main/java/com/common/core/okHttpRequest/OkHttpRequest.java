/*
 * Static helpers that build an HTTP GET, POST, download or upload call through OkHttpClientManager
 * builders, start it at once with the given callback, and return the started RequestCall. Common
 * headers are read from CoreConfiguration's head params info into one cached static map, which
 * every header-sending helper shares. resetHeaderMap drops that cache so the next request rebuilds
 * it from the configuration's current values. Extra per-call headers are either added to the
 * builder after the common ones, or merged into a copy of the cache so the cache itself stays
 * unchanged.
 */
package com.common.core.okHttpRequest;

import android.text.TextUtils;

import com.common.core.CoreConfiguration;
import com.common.http.basecore.bean.HttpParamsBean;
import com.common.http.basecore.builder.GetBuilder;
import com.common.http.basecore.builder.PostFormBuilder;
import com.common.http.basecore.callback.Callback;
import com.common.http.basecore.callback.FileCallBack;
import com.common.http.basecore.manager.OkHttpClientManager;
import com.common.http.basecore.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OkHttpRequest {


    /**
     * 本地缓存的公共头部信息, 为空时才重新组装
     */
    private static Map<String, String> headerMap = null;


    /**
     * Clearing and nulling the cache makes the next createHeadParams or getDynamicHeadParams call
     * rebuild every header, including a new timestamp for random.
     */
    public static void resetHeaderMap() {
        if (null != headerMap) {
            headerMap.clear();
            headerMap = null;
        }
    }

    /**
     * 组装头部公共参数
     */
    public static Map<String, String> createHeadParams() {
        // The map is rebuilt only when it is null or empty; otherwise the instance built earlier,
        // with the timestamp taken at build time, is reused by every request.
        if (null == headerMap || headerMap.size() <= 0) {
            headerMap = new HashMap<>();
            headerMap.put("random", System.currentTimeMillis() + "");
            headerMap.put("appversion", CoreConfiguration.getHeadParamsInfo().getVersionName());
            headerMap.put("appkey", CoreConfiguration.getHeadParamsInfo().getChannelValue());
            headerMap.put("deviceid", CoreConfiguration.getHeadParamsInfo().getDeviceId());
            headerMap.put("ostype", "2");
            // uid and utoken are added only as a pair, when both are non-empty; if either one is
            // empty, neither key is sent.
            if (!TextUtils.isEmpty(CoreConfiguration.getHeadParamsInfo().getUid()) && !TextUtils.isEmpty(CoreConfiguration.getHeadParamsInfo().getUtoken())) {
                headerMap.put("uid", CoreConfiguration.getHeadParamsInfo().getUid());
                headerMap.put("utoken", CoreConfiguration.getHeadParamsInfo().getUtoken());
            }
        }
        // The shared cached map itself is returned, not a copy.
        return headerMap;
    }


    /**
     * 在公共头部参数基础上合并传入的头部参数
     */
    private static Map<String, String> getDynamicHeadParams(ArrayList<HttpParamsBean> dynamicHeadParams) {
        // Same build-on-empty logic as createHeadParams, so both methods fill and read the same
        // cache.
        if (null == headerMap || headerMap.size() <= 0) {
            headerMap = new HashMap<>();
            headerMap.put("random", System.currentTimeMillis() + "");
            headerMap.put("appversion", CoreConfiguration.getHeadParamsInfo().getVersionName());
            headerMap.put("appkey", CoreConfiguration.getHeadParamsInfo().getChannelValue());
            headerMap.put("deviceid", CoreConfiguration.getHeadParamsInfo().getDeviceId());
            headerMap.put("ostype", "2");
            if (!TextUtils.isEmpty(CoreConfiguration.getHeadParamsInfo().getUid()) && !TextUtils.isEmpty(CoreConfiguration.getHeadParamsInfo().getUtoken())) {
                headerMap.put("uid", CoreConfiguration.getHeadParamsInfo().getUid());
                headerMap.put("utoken", CoreConfiguration.getHeadParamsInfo().getUtoken());
            }
        }
        // Dynamic headers go into a copy, so they never enter the cache; a key equal to a common
        // one overrides it for this request only, e.g. a bean with key appkey replaces the
        // configured channel value. A null or empty list returns the cache unchanged.
        if (null != dynamicHeadParams && dynamicHeadParams.size() > 0) {
            Map<String, String> headerMapTmp = new HashMap<>();
            headerMapTmp.putAll(headerMap);
            for (HttpParamsBean mHttpParamsBean : dynamicHeadParams) {
                headerMapTmp.put(mHttpParamsBean.getKey(), mHttpParamsBean.getValue());
            }
            return headerMapTmp;
        } else {
            return headerMap;
        }
    }

    /**
     * okHttp Post请求
     */
    public static RequestCall postRequest(String url, Map<String, String> paramsMap, Callback callback) {
        PostFormBuilder postFormBuilder = OkHttpClientManager.post();
        // url, form params and common headers are set before build; execute starts the call with
        // the callback, and the call is returned so the caller keeps a handle to it.
        RequestCall mRequestCall = postFormBuilder.url(url).params(paramsMap).headers(createHeadParams()).build();
        mRequestCall.execute(callback);
        return mRequestCall;
    }

    /**
     * okHttp Post请求
     */
    public static RequestCall postRequest(String url, Map<String, String> paramsMap, HttpParamsBean dynamicHeadParams, Callback callback) {
        PostFormBuilder postFormBuilder = OkHttpClientManager.post();
        // The single extra header is added after the common ones, and dynamicHeadParams must not
        // be null because its getters are called directly.
        RequestCall mRequestCall = postFormBuilder.url(url).params(paramsMap).headers(createHeadParams()).addHeader(dynamicHeadParams.getKey(), dynamicHeadParams.getValue()).build();
        mRequestCall.execute(callback);
        return mRequestCall;
    }

    /**
     * okHttp Post请求
     */
    public static RequestCall postRequest(String url, Map<String, String> paramsMap, ArrayList<HttpParamsBean> dynamicHeadParams, Callback callback) {
        PostFormBuilder postFormBuilder = OkHttpClientManager.post();
        // Headers come from getDynamicHeadParams, so a null or empty list simply sends only the
        // common headers.
        RequestCall mRequestCall = postFormBuilder.url(url).params(paramsMap).headers(getDynamicHeadParams(dynamicHeadParams)).build();
        mRequestCall.execute(callback);
        return mRequestCall;
    }

    /**
     * okHttp Get请求
     */
    public static RequestCall getRequest(String url, Map<String, String> paramsMap, Callback callback) {
        GetBuilder getBuilder = OkHttpClientManager.get();
        // Same chain as the POST version, but the params map is given to GetBuilder.params instead
        // of a form body.
        RequestCall mRequestCall = getBuilder.url(url).params(paramsMap).headers(createHeadParams()).build();
        mRequestCall.execute(callback);
        return mRequestCall;
    }

    /**
     * okHttp Get请求
     */
    public static RequestCall getRequest(String url, Map<String, String> paramsMap, HttpParamsBean dynamicHeadParams, Callback callback) {
        GetBuilder getBuilder = OkHttpClientManager.get();
        // As in the POST overload, dynamicHeadParams must not be null here.
        RequestCall mRequestCall = getBuilder.url(url).params(paramsMap).headers(createHeadParams()).addHeader(dynamicHeadParams.getKey(), dynamicHeadParams.getValue()).build();
        mRequestCall.execute(callback);
        return mRequestCall;
    }

    /**
     * okHttp Get请求
     */
    public static RequestCall getRequest(String url, Map<String, String> paramsMap, ArrayList<HttpParamsBean> dynamicHeadParams, Callback callback) {
        GetBuilder getBuilder = OkHttpClientManager.get();
        // A null or empty list falls back to the common headers.
        RequestCall mRequestCall = getBuilder.url(url).params(paramsMap).headers(getDynamicHeadParams(dynamicHeadParams)).build();
        mRequestCall.execute(callback);
        return mRequestCall;
    }

    /**
     * okHttp 下载文件
     */
    public static RequestCall downloadFile(String url, FileCallBack callback) {
        GetBuilder getBuilder = OkHttpClientManager.get();
        // Only the URL is set: no params and no common headers are sent, and the callback receives
        // the downloaded file.
        RequestCall mRequestCall = getBuilder.url(url).build();
        mRequestCall.execute(callback);
        return mRequestCall;
    }

    /**
     * 单张图片上传, 文件不存在时返回null
     */
    public static RequestCall uploadFile(File file, String url, Map<String, String> paramsMap, Callback callback) {
        // A missing file returns null without starting a request, so callers must check the
        // result.
        if (!file.exists()) {
            return null;
        }
        PostFormBuilder postFormBuilder = OkHttpClientManager.post();
        // The file part is sent under the form field picfile, using the file's own name.
        postFormBuilder.addFile("picfile", file.getName(), file);
        RequestCall mRequestCall = postFormBuilder.url(url).params(paramsMap).headers(createHeadParams()).build();
        mRequestCall.execute(callback);
        return mRequestCall;
    }

    /**
     * 多张图片上传, 不存在的文件会被跳过, 列表为空时返回null
     */
    public static RequestCall multiFileUpload(String url, Map<String, String> paramsMap, ArrayList<File> files, Callback callback) {
        // A null or empty list returns null and no request is made.
        if (null != files && files.size() > 0) {
            PostFormBuilder postFormBuilder = OkHttpClientManager.post();
            for (int i = 0; i < files.size(); i++) {
                // Files that do not exist are skipped; if none exist, the request is still sent
                // carrying only params and headers.
                if (files.get(i).exists()) {
                    // Every file uses the same field name picfile, so several parts share one
                    // field in the body.
                    postFormBuilder.addFile("picfile", files.get(i).getName(), files.get(i));
                }
            }
            RequestCall mRequestCall = postFormBuilder.url(url).params(paramsMap).headers(createHeadParams()).build();
            mRequestCall.execute(callback);
            return mRequestCall;
        } else {
            return null;
        }
    }
}
