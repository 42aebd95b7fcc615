package com.common.core.bean;

import android.app.Activity;

/**
 * Base of the EventBus events: the tag and activity of the sender and a message to toast.
 */
public class CommonEventBean {
    /**
     * Each field is null until its setter runs; nothing here fills in a default.
     */
    private String tag;
    private Activity activity;
    private String toastMsg;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public String getToastMsg() {
        return toastMsg;
    }

    public void setToastMsg(String toastMsg) {
        this.toastMsg = toastMsg;
    }
}
