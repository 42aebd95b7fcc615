/*
 * Binds the generic response base to Focus, adding no members.
 */
package com.elrevex.live.bean.common;

import com.common.http.basecore.bean.response.AbsBaseReponse;

public class FocusResponse extends AbsBaseReponse<Focus> {
}
