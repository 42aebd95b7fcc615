package com.elrevex.live.bean;

import com.common.http.basecore.bean.response.AbsBaseReponse;

/**
 * Response envelope whose payload is a BucketKey; all fields come from AbsBaseReponse.
 */
public class BucketKeyReponse extends AbsBaseReponse<BucketKey> {
}
