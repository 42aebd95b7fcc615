/*
 * Shares a single picture: setParams appends a size suffix to the config's icon. It then fills the
 * ShareSDK parameters, with a web-page type for Wechat, Moments and Twitter, or for Facebook opens
 * a ShareDialog right away. Results come back through the listener methods below or the dialog's
 * callback; success reaches the completion callback, while failure and cancel reach only the
 * handler.
 */
package com.common.share.inter.impl;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.common.share.bean.ShareConfigBean;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.HashMap;

public class SharePic extends BaseShareType {

    /**
     * Replaced by setFaceBookCallBack before setParams runs, so the dialog registers with the
     * caller's manager, which must receive the activity results for the Facebook callback to fire.
     */
    private CallbackManager mCallbackManager = CallbackManager.Factory.create();
    private Context mContext;

    public SharePic(Context context) {
        mContext = context;
    }

    @Override
    public void setParams(ShareConfigBean shareInfoModel, String platform) {
        // Captured before the suffix is added, so the link url stays the original icon address
        // while the image url gets the suffix.
        final String url = shareInfoModel.getIcon();
        if (!TextUtils.isEmpty(shareInfoModel.getIcon())) {
            // The separator depends on an existing "@": "a.jpg" becomes "a.jpg@200w_200h_0e",
            // while "a.jpg@100w" becomes "a.jpg@100w|200w_200h_0e". The bean itself is changed.
            if (shareInfoModel.getIcon().contains("@")) {
                shareInfoModel.setIcon(shareInfoModel.getIcon() + "|200w_200h_0e");
            } else {
                shareInfoModel.setIcon(shareInfoModel.getIcon() + "@200w_200h_0e");
            }
        }
        if (!platform.equals(Facebook.NAME)) {
            if (platform.equals(Wechat.NAME) || platform.equals(WechatMoments.NAME)
                    || platform.equals(Twitter.NAME)) {
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                // Title and text are a single space, not empty strings.
                shareParams.setTitle(" ");
                shareParams.setUrl(url);
                shareParams.setText(" ");
            }
            // Every non-Facebook platform gets the suffixed image url; QQ, QZone and Weibo get
            // nothing else.
            shareParams.setImageUrl(shareInfoModel.getIcon());
        } else {
            // The context must be an Activity here; any other Context throws ClassCastException.
            ShareDialog shareDialog = new ShareDialog((Activity) mContext);
            shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    shareSuccess(Facebook.NAME);
                }

                @Override
                public void onError(FacebookException e) {
                    handler.sendEmptyMessage(FAILED);
                }

                @Override
                public void onCancel() {
                    handler.sendEmptyMessage(CANCELED);
                }
            });

            // If the dialog cannot show link content, nothing is shared and neither a callback nor
            // a handler message follows.
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                ShareLinkContent linkContent = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(url))
                        .setImageUrl(Uri.parse(shareInfoModel.getIcon()))
                        .setContentDescription(" ")
                        .build();
                shareDialog.show(linkContent, ShareDialog.Mode.AUTOMATIC);
            }
        }

    }

    @Override
    public void setFaceBookCallBack(CallbackManager callbackManager) {
        this.mCallbackManager = callbackManager;
    }

    @Override
    public void onComplete(Platform plat, int i, HashMap<String, Object> hashMap) {
        // Reports the platform's own name, so the completion callback receives, for example, the
        // Wechat platform name.
        shareSuccess(plat.getName());
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        handler.sendEmptyMessage(FAILED);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        handler.sendEmptyMessage(CANCELED);
    }
}
