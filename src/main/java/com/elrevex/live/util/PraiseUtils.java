/*
 * Keeps the user's remaining praise count in one shared object. The server fills the count
 * asynchronously, and screens read it and write back lowered values as praise is sent.
 */
package com.elrevex.live.util;

import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.elrevex.live.liveRequest.LiveRequest;
import com.elrevex.live.response.PraiseBeanResponse;

import okhttp3.Call;

/**
 * 剩余点赞数. Each getInstance() (a screen that praises opening) reloads it from the server; the
 * screens count it down as they send praise.
 */
public class PraiseUtils {

    private static PraiseUtils mInstance;

    /**
     * This is 0 until the first successful answer arrives, and a failed request leaves the last
     * value in place.
     */
    private int mLeftPraiseCount;

    private PraiseUtils() {
    }

    public static PraiseUtils getInstance() {
        if (mInstance == null) {
            mInstance = new PraiseUtils();
        }
        // Every call starts a new request, so a read right after getInstance() still sees the
        // previous count, or 0 on the very first call.
        mInstance.requestLeftPraiseCount();
        return mInstance;
    }

    private void requestLeftPraiseCount() {
        LiveRequest.getLeftPraiseCount(new GenericsCallback<PraiseBeanResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(PraiseBeanResponse response, int id) {
                // Only status 1 with a body updates the count, and any other answer is dropped
                // silently.
                if (response.getHead() != null && response.getHead().getStatus() == 1
                        && response.getBody() != null) {
                    mLeftPraiseCount = response.getBody().getLeft_num();
                }
            }
        });
    }

    public int getLeftPraiseCount() {
        return mLeftPraiseCount;
    }

    /**
     * A server answer that arrives later overwrites whatever value was set here.
     */
    public void setLeftPraiseCount(int leftPraiseCount) {
        mLeftPraiseCount = leftPraiseCount;
    }
}
