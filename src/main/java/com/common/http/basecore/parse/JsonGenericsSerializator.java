/*
 * Implements IGenericsSerializator with fastjson, logging the raw text before parsing it into the
 * requested class.
 */
package com.common.http.basecore.parse;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.common.http.basecore.callback.IGenericsSerializator;
import com.common.http.basecore.utils.LogInfo;

public class JsonGenericsSerializator implements IGenericsSerializator {
    @Override
    public <T> T transform(String response, Class<T> classOfT) {
        LogInfo.log("response", "response = " + response);
        // The body is URL-decoded before parsing, so percent-escapes in it become plain characters
        // first.
        T bean = JSON.parseObject(Uri.decode(response), classOfT);
        return bean;
    }
}
