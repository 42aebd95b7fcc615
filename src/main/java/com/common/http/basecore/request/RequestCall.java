/*
 * Turns one OtherRequest into an OkHttp Call on the shared client and enqueues it. Every outcome
 * from the network thread, whether a transport failure, a cancel, a rejected status or a parse
 * result, goes through one of two helpers. Both helpers post to the same main-thread handler.
 */
package com.common.http.basecore.request;

import com.common.http.basecore.callback.Callback;
import com.common.http.basecore.manager.OkHttpClientManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One call: execute sends it off the main thread; the callback hears onBefore, then onResponse
 * or onError, then onAfter, all on the main thread; what onResponse throws (a refused reply's
 * HttpBaseResponseUtils exception) goes to onError. cancel stops it; a cancelled call ends in
 * onError with call.isCanceled() true.
 */
public class RequestCall {
    private OtherRequest okHttpRequest;
    /**
     * Null until execute runs, so a cancel before then does nothing. A second execute replaces it,
     * so cancel reaches only the latest call.
     */
    private Call call;

    public RequestCall(OtherRequest request) {
        this.okHttpRequest = request;
    }

    public void execute(final Callback callback) {
        // The request is built now, from what the builder held when build was called.
        final Request request = okHttpRequest.generateRequest();
        final int id = okHttpRequest.getId();
        final OkHttpClientManager manager = OkHttpClientManager.getInstance();
        call = manager.getOkHttpClient().newCall(request);
        // On the main thread onBefore runs at once, and from any other thread it is posted.
        // Results are posted later to the same handler, so onBefore comes before them in both
        // cases.
        manager.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onBefore(request, id);
            }
        });
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResult(call, e, callback, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A call cancelled after its response arrived is still reported as a failure,
                    // with the message "Canceled!".
                    if (call.isCanceled()) {
                        sendFailResult(call, new IOException("Canceled!"), callback, id);
                        return;
                    }
                    if (!callback.validateReponse(response, id)) {
                        // For example, a 404 reaches onError as an IOException reading "request
                        // failed, response's code is : 404".
                        sendFailResult(call, new IOException("request failed, response's code is : " + response.code()), callback, id);
                        return;
                    }
                    // This runs on OkHttp's worker thread. A parser that throws lands in the catch
                    // below and then in onError.
                    Object o = callback.parseNetworkResponse(response, id);
                    sendSuccessResult(call, o, callback, id);
                } catch (Exception e) {
                    sendFailResult(call, e, callback, id);
                } finally {
                    // The body is closed after parsing whatever the outcome, so the parsed result
                    // must not depend on reading the body later.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private void sendFailResult(final Call call, final Exception e, final Callback callback, final int id) {
        OkHttpClientManager.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                // onAfter runs in the same runnable, right after onError.
                callback.onAfter(id);
            }
        });
    }

    private void sendSuccessResult(final Call call, final Object object, final Callback callback, final int id) {
        OkHttpClientManager.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onResponse(object, id);
                } catch (RuntimeException e) {
                    callback.onError(call, e, id);
                }
                callback.onAfter(id);
            }
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
