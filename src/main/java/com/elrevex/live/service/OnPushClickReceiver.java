/*
 * Handles push-click broadcasts by reading the PushNotification stored under the "data" extra and
 * handing it, with the receiving context, to PushActionHandle.
 */
package com.elrevex.live.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elrevex.live.action.PushActionHandle;
import com.elrevex.live.bean.push.PushNotification;

public class OnPushClickReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.elrevex.action.PUSH_CLICK";

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotification pushData = (PushNotification) intent.getSerializableExtra("data");
        PushActionHandle.handlePushAction(context, pushData);
    }
}
