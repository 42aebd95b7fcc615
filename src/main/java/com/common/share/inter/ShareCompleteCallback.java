/*
 * Told the platform name after a share succeeds; the shown strategies never call it on failure or
 * cancel.
 */
package com.common.share.inter;

/**
 * 分享结束后的回调接口
 */

public interface ShareCompleteCallback {
    void sharedComplete(String platform);
}
