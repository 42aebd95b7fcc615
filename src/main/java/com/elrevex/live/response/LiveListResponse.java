/*
 * Response type whose body is a Live, using the generic base response.
 */
package com.elrevex.live.response;

import com.common.http.basecore.bean.response.AbsBaseReponse;
import com.elrevex.live.bean.Live;

public class LiveListResponse extends AbsBaseReponse<Live> {
}
