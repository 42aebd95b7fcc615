/* Stand-in for the Hyphenate chat SDK's EMCallBack (com.hyphenate): the answer to login and logout. */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
