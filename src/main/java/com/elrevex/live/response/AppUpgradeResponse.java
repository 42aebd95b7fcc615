/*
 * Response type whose body is parsed as an AppUpgrade through the generic base response.
 */
package com.elrevex.live.response;

import com.common.http.basecore.bean.response.AbsBaseReponse;
import com.elrevex.live.bean.common.AppUpgrade;

public class AppUpgradeResponse extends AbsBaseReponse<AppUpgrade> {
}
