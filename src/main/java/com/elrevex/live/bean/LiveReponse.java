package com.elrevex.live.bean;

import com.common.http.basecore.bean.response.AbsBaseReponse;

/**
 * 直播header 封装
 */
public class LiveReponse extends AbsBaseReponse<Live> {
}
