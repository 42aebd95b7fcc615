package com.common.http.basecore.manager;

import android.os.Handler;
import android.os.Looper;

import com.common.http.basecore.builder.GetBuilder;
import com.common.http.basecore.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttpClient and the main-thread handler that callbacks are delivered on.
 */
public class OkHttpClientManager {
    /**
     * volatile, so the double-checked lock below never hands out a half-built instance.
     */
    private static volatile OkHttpClientManager mInstance;

    private OkHttpClient mOkHttpClient;
    private Handler mDelivery;

    private OkHttpClientManager() {
        // One client for every call, so all calls share its connection pool.
        mOkHttpClient = new OkHttpClient();
        // Bound to the main looper, so everything posted here runs on the main thread.
        mDelivery = new Handler(Looper.getMainLooper());
    }

    public static OkHttpClientManager getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpClientManager.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpClientManager();
                }
            }
        }
        return mInstance;
    }

    public static GetBuilder get() {
        // A fresh builder per call; this does not create the manager.
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public Handler getDelivery() {
        return mDelivery;
    }

    /**
     * Runs the task on the main thread: at once when already there, else through the handler.
     */
    public void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mDelivery.post(task);
        }
    }
}
