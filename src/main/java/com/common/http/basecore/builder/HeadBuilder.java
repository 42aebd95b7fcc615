/*
 * Reuses the GET builder's url, tag, params, headers and id, but builds the call through
 * OtherRequest with method "HEAD" and null for its first two arguments.
 */
package com.common.http.basecore.builder;

import com.common.http.basecore.request.OtherRequest;
import com.common.http.basecore.request.RequestCall;

public class HeadBuilder extends GetBuilder {
    @Override
    public RequestCall build() {
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers, id).build();
    }
}
