/*
 * Fetches the share configuration list from the server and hands out per-type copies of its
 * entries. getInstance creates the singleton lazily with double-checked locking.
 * getNewShareConfigItem reads the static shareConfigs list; while that list is null it calls
 * loadShardConfig, whose POST callback fills the list asynchronously, so the first lookup returns
 * null and later ones see the loaded data.
 */
package com.common.share.utils;

import com.alibaba.fastjson.JSON;
import com.common.core.CoreConfiguration;
import com.common.core.okHttpRequest.OkHttpRequest;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.common.http.basecore.utils.LogInfo;
import com.common.share.bean.ShareConfigBean;
import com.common.share.bean.ShareConfigResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ShareUtils {
    private static final String SHARE_CONFIG = CoreConfiguration.getHOST() + "/api/live/lua/v2/config/share";
    private static ShareUtils instance;
    /**
     * Stays null until a response arrives; onError does nothing, so after a failed request the
     * next lookup sends the request again.
     */
    public static List<ShareConfigBean> shareConfigs;

    private ShareUtils() {
    }

    public static ShareUtils getInstance() {
        if (instance == null) {
            synchronized (ShareUtils.class) {
                if (instance == null) {
                    instance = new ShareUtils();
                }
            }
        }
        return instance;
    }

    public ShareConfigBean getNewShareConfigItem(String type) {
        if (shareConfigs != null) {
            for (int i = 0; i < shareConfigs.size(); i++) {
                ShareConfigBean item = shareConfigs.get(i);
                LogInfo.log("share_debug", item.toString());
                // The match is copied by a JSON round trip, so a caller can edit the result
                // without changing the cached entry; an unmatched type falls through to null.
                if (type.equals(item.getShareType()))
                    return JSON.parseObject(JSON.toJSONString(item), ShareConfigBean.class);
            }
        } else {
            // 分享配置尚未加载，重新发起加载
            LogInfo.log("share_debug", "---null == shareConfigs---");
            loadShardConfig();
        }
        return null;
    }

    public void loadShardConfig() {
        if (shareConfigs == null) {
            Map<String, String> params = new HashMap<String, String>();
            OkHttpRequest.postRequest(SHARE_CONFIG, params, new GenericsCallback<ShareConfigResponse>(new JsonGenericsSerializator()) {

                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(ShareConfigResponse response, int id) {
                    shareConfigs = response.getBody();
                }
            });
        }
    }

}
