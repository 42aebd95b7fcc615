/*
 * Wraps one share config item and its optional Facebook CallbackManager, and passes them to the
 * shared ShareManager when a platform is chosen.
 */
package com.elrevex.live.utils;

import android.content.Context;

import com.common.share.ShareManager;
import com.common.share.bean.ShareConfigBean;
import com.common.share.inter.ShareCompleteCallback;
import com.facebook.CallbackManager;

/**
 * 一键分享 of one share config item, through ShareManager
 */
public class Share {

    private Context mContext;
    private ShareConfigBean mShareConfigItem;
    private CallbackManager mCallbackManager;
    private ShareCompleteCallback mShareCompleteCallback;

    public Share(Context context, ShareConfigBean shareConfigItem) {
        // This share has no Facebook callback manager.
        this(context, shareConfigItem, null);
    }

    public Share(Context context, ShareConfigBean shareConfigItem, CallbackManager callbackManager) {
        mContext = context;
        mShareConfigItem = shareConfigItem;
        mCallbackManager = callbackManager;
    }

    public void setShareCompleteCallback(ShareCompleteCallback callback) {
        mShareCompleteCallback = callback;
    }

    /**
     * 分享到 platform (a ShareSDK platform name)
     */
    public void oneKeyShare(String platform) {
        // ShareManager is shared, so setting the callback here replaces any callback that another
        // Share set earlier.
        ShareManager manager = ShareManager.getInstance(mContext);
        manager.setShareCompleteCallback(mShareCompleteCallback);
        // setFaceBookCallBack returns the manager, and that lets onShare chain directly onto it.
        manager.setFaceBookCallBack(mCallbackManager).onShare(mContext, mShareConfigItem, platform);
    }

    /**
     * 停止分享: nothing has been sent yet, so only the completion callback is dropped
     */
    public void stopShare() {
        // Only later oneKeyShare calls see this null, and the manager keeps whatever callback it
        // was already given.
        mShareCompleteCallback = null;
    }
}
