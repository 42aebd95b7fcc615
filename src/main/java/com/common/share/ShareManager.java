/*
 * Entry point for sharing: a lazily created singleton that initializes ShareSDK once and keeps the
 * completion callback and Facebook CallbackManager. On each onShare it picks a share strategy,
 * passes both of them on, sets its parameters and starts the share.
 */
package com.common.share;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

import com.common.share.bean.ShareConfigBean;
import com.common.share.inter.IShareType;
import com.common.share.inter.ShareCompleteCallback;
import com.common.share.inter.impl.SharePic;
import com.common.share.inter.impl.SharePicAndTxt;
import com.facebook.CallbackManager;

/**
 * 分享的管理类，入口
 * 提供初始化、设置分享参数及分享平台
 */

public class ShareManager {

    private static ShareManager mShareManager = null;
    private IShareType share;
    private ShareCompleteCallback callback;
    private CallbackManager callbackManager;

    /**
     * ShareSDK.initSDK runs only on the first call, with that call's context; contexts passed
     * later are ignored.
     */
    public static ShareManager getInstance(Context context) {
        if (mShareManager == null) {
            ShareSDK.initSDK(context);
            mShareManager = new ShareManager();
        }
        return mShareManager;
    }

    public void setShareCompleteCallback(ShareCompleteCallback callback) {
        this.callback = callback;
    }

    public ShareManager setFaceBookCallBack(CallbackManager callbackManager) {
        this.callbackManager = callbackManager;
        // Returns the singleton rather than this, for chaining; they are the same object when it
        // was obtained through getInstance.
        return mShareManager;
    }

    public void onShare(Context context, ShareConfigBean shareInfoModel, String platform) {
        // A fid of "-1" (ShareConstants.SHARE_PIC) selects the picture-only SharePic; any other
        // value, including null, selects SharePicAndTxt.
        if ("-1".equals(shareInfoModel.getFid())) {
            share = new SharePic(context);
        } else {
            share = new SharePicAndTxt(context);
        }
        // The callbacks must be set before setParams, because setParams already opens the Facebook
        // dialog and registers it with the CallbackManager the strategy holds at that moment.
        share.setShareCompleteCallback(callback);
        share.setFaceBookCallBack(callbackManager);
        share.setParams(shareInfoModel, platform);
        share.onShare(platform);
    }

}
