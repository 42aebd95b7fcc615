/*
 * Builds and posts the activity rank request for the star list screen. It sends the activity id,
 * the start offset and the limit as form parameters, with a sign value computed from the same
 * three values, and the caller's callback receives the parsed result.
 */
package com.elrevex.live.ui.find.activitydetail;

import com.common.core.okHttpRequest.OkHttpRequest;
import com.common.core.utils.Sign;
import com.common.http.basecore.bean.HttpParamsBean;
import com.common.http.basecore.callback.GenericsCallback;
import com.elrevex.live.Constant;

import java.util.HashMap;
import java.util.Map;

public class ApiActive {

    /**
     * 获取活动排名需要的参数：
     * 活动id：activeId
     * 开始位置：start
     * 每页条数:limit
     * 签名：sign
     * */
    public void getActiveRank(int activeId,int start,int limit,GenericsCallback<ActiveRankResponse> callback){
        Map<String, String> map_params = new HashMap<>();
        map_params.put("activeId", String.valueOf(activeId));
        // A negative start becomes 0 and a limit of 0 or less becomes 10. The signed strings use
        // these corrected values, in the fixed order activeId, start, limit.
        if(start < 0)start = 0;
        map_params.put("start", String.valueOf(start));
        if(limit <= 0)limit = 10;
        map_params.put("limit", String.valueOf(limit));
        String[] arg = {
                "activeId=" + activeId,
                "start=" + start,
                "limit=" + limit
        };
        String sign = Sign.toignShort(arg);
        String url = Constant.ACTIVERANK;
        OkHttpRequest.postRequest(url, map_params,
                new HttpParamsBean("sign", sign), callback);
    }
}
