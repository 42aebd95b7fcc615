/*
 * Response type that fixes the AbsBaseReponse body to an AppStartBean.
 */
package com.elrevex.live.bean.release;

import com.common.http.basecore.bean.response.AbsBaseReponse;

public class AppStartResponse extends AbsBaseReponse<AppStartBean> {
}
