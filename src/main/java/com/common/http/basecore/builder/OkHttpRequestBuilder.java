package com.common.http.basecore.builder;

import com.common.http.basecore.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Common part of the request builders: url, tag, headers, params and the id handed back to the
 * callback.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    /**
     * 0 unless set. It is never sent, only handed back to the callback.
     */
    protected int id;

    public T id(int id) {
        this.id = id;
        // Unchecked cast: right only when T is the subclass itself, as in GetBuilder.
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    /**
     * The map is copied, so later headers added here never reach the caller's (shared) map.
     */
    public T headers(Map<String, String> headers) {
        this.headers = headers == null ? null : new LinkedHashMap<>(headers);
        return (T) this;
    }

    public T addHeader(String key, String val) {
        if (this.headers == null) {
            headers = new LinkedHashMap<>();
        }
        // A repeated key replaces the earlier value.
        headers.put(key, val);
        return (T) this;
    }

    public abstract RequestCall build();
}
