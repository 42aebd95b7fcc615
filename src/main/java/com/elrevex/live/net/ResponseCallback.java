/*
 * Base xUtils callback that checks each parsed result before handing it on. A null result, a null
 * head, or any exception thrown by onResponseSuccess is routed to onError with false. onFinished
 * and onCancelled do nothing, so subclasses supply onResponseSuccess and onError.
 */
package com.elrevex.live.net;

import com.elrevex.live.bean.BaseResponse;

import org.xutils.common.Callback;

/**
 * 请求回调
 */
public abstract class ResponseCallback<RESULT extends BaseResponse> implements Callback.CommonCallback<RESULT> {

    @Override
    public void onSuccess(RESULT result) {
        try {
            if (result == null || result.getHead() == null) {
                throw new RuntimeException("The result is not NULL!");
            }

            onResponseSuccess(result);
        } catch (Exception e) {
            onError(e, false);
        }
    }
    @Override
    public void onFinished() {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    public abstract void onResponseSuccess(RESULT result) throws Exception;
}
