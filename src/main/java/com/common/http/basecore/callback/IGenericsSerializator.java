package com.common.http.basecore.callback;

/**
 * Converts a raw response string into an instance of the requested class.
 */
public interface IGenericsSerializator {
    /**
     * @param response 返回数据原型Json
     * @param classOfT 返回数据解析的目标类
     */

    <T> T transform(String response, Class<T> classOfT);
}
