/*
 * Normalises paging arguments, signs a subset of them with Sign.toignShort and posts them with
 * OkHttpRequest to three Constant URLs, the signature travelling as a separate sign parameter;
 * results reach the given callback.
 */
package com.elrevex.live.ui.find;

import com.common.core.okHttpRequest.OkHttpRequest;
import com.common.core.utils.Sign;
import com.common.http.basecore.bean.HttpParamsBean;
import com.common.http.basecore.callback.GenericsCallback;
import com.elrevex.live.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 发现请求
 */
public class ApiFind {

	/**
	 * 获取V榜数据
	 * 
	 * @param type
	 *            1、2、3，其他值按1处理；为空时不发请求
	 * @param start
	 *            从0开始
	 * @param limit
	 *            默认为10
	 */
	public void getVBang(String type, int start, int limit,
			GenericsCallback callback) {

		if (type == null || type.equals("")) {
			// Returns before any request, so the callback is never invoked.
			return;
		}

		if (!type.equals("1") && !type.equals("2") && !type.equals("3")) {
			type = "1";
		}

		Map<String, String> map_params = new HashMap<String, String>();
		map_params.put("type", type);
		if (start <= 0) {
			start = 0;
		}
		map_params.put("start", String.valueOf(start));
		if (limit <= 0) {
			limit = 10;
		}
		map_params.put("limit", String.valueOf(limit));

		// Only type and start are signed, not limit. Type "5", start -3 and limit 0 become type=1,
		// start=0 and limit=10, and the signature covers type=1 and start=0.
		String args[] = {"type=" + type, "start=" + start};
		String sign;
		sign = Sign.toignShort(args);
		OkHttpRequest.postRequest(Constant.URL_VCHART, map_params,
		new HttpParamsBean("sign", sign), callback);

	}

	/**
	 * 获取热点数据
	 * 
	 * @param start
	 *            从0开始
	 * @param limit
	 *            默认为10
	 */
	public void getTopicData(int start, int limit,
			GenericsCallback<FindTopicResponse> callback) {
		if (start < 0) {
			start = 0;
		}
		if (limit <= 0) {
			limit = 10;
		}
		Map<String, String> map_params = new HashMap<String, String>();
		map_params.put("start", String.valueOf(start));
		map_params.put("limit", String.valueOf(limit));

		// Here both start and limit are signed, after normalising.
		String arg[] = { "start=" + start, "limit=" + limit };

		String sign;
		sign = Sign.toignShort(arg);
		OkHttpRequest.postRequest(Constant.URL_HOT_TOPIC, map_params,
		new HttpParamsBean("sign", sign), callback);
	}
	
	/**
	 * 获取V榜数据2 无传参
	 */
	public void getVBang2(GenericsCallback<FindVBang2Response> callback){
		// Sent with no parameters and no signature.
		OkHttpRequest.postRequest(Constant.URL_VCHART_2, null,
				callback);
	}
}
