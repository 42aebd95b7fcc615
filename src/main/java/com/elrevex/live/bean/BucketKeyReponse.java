package com.elrevex.live.bean;

import com.elrevex.live.bean.release.GetBUcketKey;
import com.common.http.basecore.bean.response.AbsBaseReponse;

/**
 * Response envelope whose payload is a GetBUcketKey; all fields come from AbsBaseReponse.
 */
public class BucketKeyReponse extends AbsBaseReponse<GetBUcketKey> {
}
