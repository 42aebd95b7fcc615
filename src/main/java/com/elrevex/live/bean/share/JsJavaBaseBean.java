package com.elrevex.live.bean.share;

/**
 * A call from a web page: the action and its value.
 */
public class JsJavaBaseBean<T> {
    private String action;
    /**
     * The type of value depends on action; the caller chooses T when parsing the page's call.
     */
    private T value;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
