/*
 * Response type that fixes the AbsBaseReponse body to a GetBUcketKey.
 */
package com.elrevex.live.bean.release;

import com.common.http.basecore.bean.response.AbsBaseReponse;

public class GetBucketKeysInfo extends AbsBaseReponse<GetBUcketKey> {
}
