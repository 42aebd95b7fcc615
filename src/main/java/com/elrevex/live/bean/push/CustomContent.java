package com.elrevex.live.bean.push;

import java.io.Serializable;

/**
 * Custom content of a push: its type and a Data JSON string.
 */
public class CustomContent implements Serializable {
    private String type;
    /* JSON of Data */
    private String data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * A JSON string, not an object; it must be parsed again into Data before use.
     */
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
