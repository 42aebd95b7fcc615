/*
 * Response wrapper pairing BaseResponse with one Live body; it is marked deprecated, so any use
 * draws a compiler warning.
 */
package com.elrevex.live.bean.live;

import com.elrevex.live.bean.BaseResponse;
import com.elrevex.live.bean.Live;

@Deprecated
public class Lives extends BaseResponse {
    public Live body;
}
