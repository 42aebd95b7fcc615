package com.common.http.basecore.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Callback of one request. parseNetworkResponse runs on the network thread; all the others run
 * on the main thread, with the id of the request.
 */
public abstract class Callback<T> {

    /**
     * Before the request is sent.
     */
    public void onBefore(Request request, int id) {
    }

    /**
     * After onResponse or onError.
     */
    public void onAfter(int id) {
    }

    /**
     * Download progress, from 0 to 1.
     */
    public void inProgress(float progress, long total, int id) {
    }

    /**
     * Only a 2xx response is parsed; any other goes to onError.
     */
    public boolean validateReponse(Response response, int id) {
        return response.isSuccessful();
    }

    /**
     * Runs on the OkHttp thread; what it throws goes to onError instead of onResponse.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    /**
     * A RuntimeException thrown here goes to onError; onAfter runs in either case.
     */
    public abstract void onResponse(T response, int id);
}
