/*
 * Stand-in for the Pribetra billing plug-in (com.pribetra.plugin.api): no money can be taken, so
 * pay answers "unpaid" (respCode "-1") to the activity's onActivityResult, with result code 4128,
 * as the plug-in's own screen would. Only a test may set another answer (setAnswerForTest).
 */
package com.pribetra.plugin.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class PribetraPlugin {
    public static final int RESULT_CODE = 4128;
    public static final String RESP_UNPAID = "-1";

    private static String sRespCode = RESP_UNPAID;
    private static String sRespMessage;

    /** For tests only: the answer the next payments give, e.g. "01" for paid. */
    public static void setAnswerForTest(String respCode, String respMessage) {
        sRespCode = respCode;
        sRespMessage = respMessage;
    }

    /** params: "tokenid,agentid,billid,paytype". The answer comes on the main thread. */
    public static void pay(final Activity activity, String params) {
        final Intent data = new Intent();
        data.putExtra("respCode", sRespCode);
        data.putExtra("respMessage", sRespMessage);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // onActivityResult is protected: called as the plug-in's screen would return
                    Method method = Activity.class.getDeclaredMethod("onActivityResult",
                            int.class, int.class, Intent.class);
                    method.setAccessible(true);
                    method.invoke(activity, 0, RESULT_CODE, data);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
