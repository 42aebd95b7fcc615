/*
 * Turns a response's head status into either a thrown exception or permission to go on. Callers
 * treat a false return as success, and they catch the exceptions to show a message, stay silent,
 * or handle an expired token.
 */
package com.elrevex.live.utils;

import com.common.http.basecore.bean.response.HttpBaseResponseUtils;
import com.elrevex.live.bean.BaseResponse;

/**
 * Status handling for the xutils beans (BaseResponse), with the same exceptions as
 * HttpBaseResponseUtils, which handles the OkHttp beans. Returns false when the caller may go on.
 */
public class HttpResponseUtils {

    public static boolean responseHandle(Object response) {
        // Any object that is not a BaseResponse, including null, goes to HttpBaseResponseUtils at
        // the end.
        if (response instanceof BaseResponse) {
            BaseResponse baseResponse = (BaseResponse) response;
            // The head must be present, because a missing head throws NullPointerException here.
            switch (baseResponse.getHead().getStatus()) {
                case HttpBaseResponseUtils.HttpResponseCode.HTTP_INVALIDATE_PARAMETERS:
                    throw new HttpBaseResponseUtils.TipException(baseResponse.getHead().getMsg());
                case HttpBaseResponseUtils.HttpResponseCode.HTTP_SERVER_ERROR:
                    // This is the only error that drops the server's message and uses fixed text,
                    // with an exception type that is not meant to be shown.
                    throw new HttpBaseResponseUtils.NoneTipException("Server Error!");
                case HttpBaseResponseUtils.HttpResponseCode.HTTP_BUSINESS_ERROR:
                    throw new HttpBaseResponseUtils.TipException(baseResponse.getHead().getMsg());
                case HttpBaseResponseUtils.HttpResponseCode.HTTP_TOKEN_ERROR:
                    // A token error gets its own exception type, so callers can handle an expired
                    // login apart from ordinary tips.
                    throw new HttpBaseResponseUtils.TokenInvalidException(baseResponse.getHead().getMsg());
                case HttpBaseResponseUtils.HttpResponseCode.HTTP_SPECIAL_SERVER_ERROR:
                    throw new HttpBaseResponseUtils.TipException(baseResponse.getHead().getMsg());
                // Every other status, success included, lets the caller continue.
                default:
                    return false;
            }
        }
        return HttpBaseResponseUtils.responseHandle(response);
    }
}
