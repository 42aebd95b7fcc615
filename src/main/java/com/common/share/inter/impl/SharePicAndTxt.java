/*
 * Shares a link with picture, title and description. setParams copies the config's icon, title,
 * content and share url, treating null or empty as "". It rewrites the bean's share url with those
 * values as encoded query parts. It then fills the ShareSDK parameters in a per-platform layout,
 * or for Facebook opens a ShareDialog at once. Outcomes flow as in SharePic: success goes to the
 * completion callback, and failure and cancel go to the logging handler.
 */
package com.common.share.inter.impl;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class SharePicAndTxt extends BaseShareType {
    private CallbackManager mCallbackManager = CallbackManager.Factory.create();
    private Context mContext;

    public SharePicAndTxt(Context context) {
        mContext = context;
    }

    @Override
    public void setParams(ShareConfigBean shareInfoModel, String platform) {

        // The "" defaults mean the encoding below never receives null and no shared text reads
        // "null".
        String icon = "", title = "", content = "", url = "";
        if (!TextUtils.isEmpty(shareInfoModel.getIcon())) {
            icon = shareInfoModel.getIcon();
        }

        if (!TextUtils.isEmpty(shareInfoModel.getTitle())) {
            title = shareInfoModel.getTitle();
        }

        if (!TextUtils.isEmpty(shareInfoModel.getContent())) {
            content = shareInfoModel.getContent();
        }

        if (!TextUtils.isEmpty(shareInfoModel.getShareUrl())) {
            url = shareInfoModel.getShareUrl();
        }
        // Only the bean is rewritten; url was read earlier, so the link actually shared is the
        // original share url. With share type "T", icon "a b.png", title "Hi" and content "x", the
        // bean gets "T&h5_imgUrl=a+b.png&h5_title=Hi&h5_desc=x".
        try {
            shareInfoModel.setShareUrl(shareInfoModel.getShareType() + "&h5_imgUrl=" + URLEncoder.encode(icon, "UTF-8") +
                    "&h5_title=" + URLEncoder.encode(title, "UTF-8") +
                    "&h5_desc=" + URLEncoder.encode(content, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run; if it did, the bean's share url would stay as it was.
            e.printStackTrace();
        }

        // Every platform gets the image url, including any platform without a branch below, which
        // then receives nothing else.
        shareParams.setImageUrl(icon);
        if (platform.equals(Wechat.NAME)) {
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            shareParams.setTitle(title);
            shareParams.setUrl(url);
            shareParams.setText(content);
        } else if (platform.equals(WechatMoments.NAME)) {
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            shareParams.setTitle(title + content);
            shareParams.setUrl(url);
        } else if (platform.equals(QQ.NAME) || platform.equals(QZone.NAME)) {
            shareParams.setTitle(title);
            shareParams.setTitleUrl(url);
            shareParams.setText(content);
        } else if (platform.equals(Facebook.NAME)) {

            // mContext must be an Activity; another Context throws ClassCastException.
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
            // When link content cannot be shown, nothing is shared and neither callback path runs.
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                ShareLinkContent linkContent = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(url))
                        .setContentTitle(title)
                        .setImageUrl(Uri.parse(icon))
                        .setContentDescription(content)
                        .build();
                shareDialog.show(linkContent, ShareDialog.Mode.AUTOMATIC);
            }
        } else if (platform.equals(SinaWeibo.NAME) || platform.equals(Twitter.NAME)) {
            // Weibo and Twitter get a single text field: title, a space, then the url, so "Hi" and
            // "u" give "Hi u".
            shareParams.setText(title + " " + url);
        }

    }

    @Override
    public void setFaceBookCallBack(CallbackManager callbackManager) {
        // ShareManager calls this before setParams, so the dialog registers on the caller's
        // manager instead of the one created with the object.
        this.mCallbackManager = callbackManager;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // ShareSDK reports completion here for the non-Facebook platforms started in onShare.
        shareSuccess(platform.getName());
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
