package com.elrevex.live.bean.user;

import com.common.http.basecore.bean.response.AbsBaseReponse;

/**
 * Feedback reply; only the head is read.
 */
public class ServiceUrl extends AbsBaseReponse {
}
