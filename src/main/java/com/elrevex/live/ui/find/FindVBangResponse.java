/*
 * Binds AbsBaseReponse's type parameter to VBangBodyBean and adds nothing else.
 */
package com.elrevex.live.ui.find;

import com.common.http.basecore.bean.response.AbsBaseReponse;
import com.elrevex.live.bean.vbang.VBangBodyBean;

public class FindVBangResponse extends AbsBaseReponse<VBangBodyBean> {
}
