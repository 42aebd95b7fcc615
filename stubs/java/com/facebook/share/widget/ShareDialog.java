/*
 * Stand-in for the Facebook SDK's ShareDialog (com.facebook.share.widget): there is no outside
 * service, so showing a link reports a finished share to the registered callback at once.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public enum Mode {
        AUTOMATIC
    }

    private FacebookCallback<Sharer.Result> mCallback;

    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<?> contentType) {
        return true;
    }

    /**
     * callbackManager is ignored; the SDK delivers the result through it from onActivityResult.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        mCallback = callback;
    }

    public void show(ShareLinkContent content, Mode mode) {
        if (mCallback != null) {
            mCallback.onSuccess(new Sharer.Result());
        }
    }
}
