/*
 * Application base that, at process start, initializes LitePal with this context, creates an empty
 * header-params object and registers the context with ContextProvider through its
 * init-if-not-inited call. Subclasses then call init to run ContextProvider.init and push the
 * debug flag and header params into the static CoreConfiguration, and call setUserInfo to store
 * the current user there. onTerminate clears the provider's context.
 */
package com.common.core;

import android.support.multidex.MultiDexApplication;

import com.common.core.bean.CommonUserInfoBean;
import com.common.core.commonBean.RequestPublicHeadParamsInfo;
import com.common.core.utils.ContextProvider;

import org.litepal.LitePalApplication;

public class CommonCoreApplication extends MultiDexApplication {

    protected RequestPublicHeadParamsInfo mHeadParamsInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        LitePalApplication.initialize(this);
        mHeadParamsInfo = new RequestPublicHeadParamsInfo();
        ContextProvider.initIfNotInited(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ContextProvider.destoryContext();
    }

    /**
     * The parameter shadows the mHeadParamsInfo field, so the object passed in goes to
     * CoreConfiguration and the field keeps the instance created in onCreate.
     */
    protected void init(boolean isDebug, RequestPublicHeadParamsInfo mHeadParamsInfo) {
        ContextProvider.init(this);
        CoreConfiguration.initConfig(isDebug, mHeadParamsInfo);
    }

    protected void setUserInfo(CommonUserInfoBean commonUserInfoBean) {
        CoreConfiguration.setCommonUserInfoBean(commonUserInfoBean);
    }
}
