package com.common.http.basecore.bean;

/**
 * One key/value pair, used for extra request headers such as "sign".
 */
public class HttpParamsBean {
    private String key;
    private String value;

    /**
     * There are no setters, so key and value stay as given.
     */
    public HttpParamsBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
