/*
 * Shared base for the share strategies: it holds the ShareSDK parameters that subclasses fill in
 * setParams, and onShare starts the share with the strategy itself as platform listener. Success
 * is forwarded to the completion callback through shareSuccess. Failures and cancellations are
 * posted to handler, which only logs them, so the completion callback hears only of success.
 */
package com.common.share.inter.impl;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.common.share.inter.IShareType;
import com.common.share.inter.ShareCompleteCallback;

public abstract class BaseShareType implements IShareType, PlatformActionListener {
    private ShareCompleteCallback callback;
    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * constructs the strategy; that thread needs a looper.
     */
    protected Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COMPLETED:
                    Log.i("geny", "ssdk_oks_share_completed");
                    break;
                case FAILED:
                    Log.i("geny", "ssdk_oks_share_failed");
                    break;
                case CANCELED:
                    Log.i("geny", "ssdk_oks_share_canceled");
                    break;
            }
        }
    };
    public static final int COMPLETED = 1;
    public static final int FAILED = 2;
    public static final int CANCELED = 3;


    /**
     * Filled by subclasses in setParams; ShareManager builds a new strategy per share, so values
     * never carry over between shares.
     */
    protected Platform.ShareParams shareParams = new Platform.ShareParams();

    @Override
    public void onShare(String platform) {
        Platform plat = ShareSDK.getPlatform(platform);
        plat.setPlatformActionListener(this);
        // Facebook is skipped because setParams already opened a ShareDialog for it; its result
        // arrives through that dialog's callback rather than this listener.
        if (!platform.equals(Facebook.NAME)) {
            plat.share(shareParams);
        }
    }

    @Override
    public void setShareCompleteCallback(ShareCompleteCallback callback) {
        this.callback = callback;
    }

    protected void shareSuccess(String platform) {
        if (callback != null) {
            callback.sharedComplete(platform);
        }
    }

}
