/*
 * Response type whose AbsBaseReponse body is a plain string.
 */
package com.elrevex.live.bean.share;

import com.common.http.basecore.bean.response.AbsBaseReponse;

public class ShareSuccessfulResponse extends AbsBaseReponse<String> {
}
