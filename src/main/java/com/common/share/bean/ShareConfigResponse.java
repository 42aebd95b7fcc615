/*
 * Response wrapper whose payload is a list of ShareConfigBean entries.
 */
package com.common.share.bean;

import com.common.http.basecore.bean.response.AbsBaseReponse;

import java.util.List;

public class ShareConfigResponse extends AbsBaseReponse<List<ShareConfigBean>> {

}
