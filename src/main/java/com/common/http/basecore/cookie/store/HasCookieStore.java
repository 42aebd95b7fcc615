package com.common.http.basecore.cookie.store;

/**
 * method for client to set the cookie store
 * 暴露接口给外部client可直接获取cookie，以便进行持久化
 */
public interface HasCookieStore {
    /**
     * Exposes the store so a client can read cookies and persist them.
     */
    CookieStore getCookieStore();
}
