/*
 * A share strategy: ShareManager sets its completion callback and Facebook CallbackManager, then
 * calls setParams and onShare with the same platform name.
 */
package com.common.share.inter;

import com.common.share.bean.ShareConfigBean;
import com.facebook.CallbackManager;

public interface IShareType {
    void setParams(ShareConfigBean shareInfoModel, String platform);

    void setShareCompleteCallback(ShareCompleteCallback callback);

    void setFaceBookCallBack(CallbackManager callbackManager);

    void onShare(String platform);
}
