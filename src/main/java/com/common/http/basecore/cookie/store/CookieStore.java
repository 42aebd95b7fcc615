/*
 * Contract for keeping OkHttp cookies keyed by request URL, with per-URL lookup, a full listing,
 * and single or total removal reporting a boolean.
 */
package com.common.http.basecore.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {
    void add(HttpUrl uri, List<Cookie> cookie);

    List<Cookie> get(HttpUrl uri);

    List<Cookie> getCookies();

    boolean remove(HttpUrl uri, Cookie cookie);

    boolean removeAll();
}
