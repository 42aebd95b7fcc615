/*
 * Stamps common headers on an xUtils RequestParams and returns the same object. The headers are
 * the current time in milliseconds, the app version, the channel value and a fixed ostype of 2.
 * The uid and utoken headers are added only when ElrevexApplication's getUser_2() is non-null.
 */
package com.elrevex.live.builder;

import com.elrevex.live.ElrevexApplication;

import org.xutils.http.RequestParams;

public class RequestParamsExtension {

    public RequestParams getParames(RequestParams request) {
        request.addHeader("random", System.currentTimeMillis() + "");
        request.addHeader("appversion", ElrevexApplication.get().getVersionName());
        request.addHeader("appkey", ElrevexApplication.get().getChannelValue());
        request.addHeader("ostype", "2");
        if (ElrevexApplication.get().getUser_2() != null) {
            request.addHeader("uid", ElrevexApplication.get().getUser_2().getUid());
            request.addHeader("utoken", ElrevexApplication.get().getUser_2().getUtoken());
        }
        return request;
    }
}
