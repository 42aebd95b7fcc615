package com.elrevex.live.ui.find;

import com.common.http.basecore.bean.response.AbsBaseReponse;
import com.elrevex.live.bean.vbang.VBang2BodyBean;

/**
 * VBang2Response
 * V榜的数据响应集合
 *
 */
public class FindVBang2Response extends AbsBaseReponse<VBang2BodyBean> {
}
