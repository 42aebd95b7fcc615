/*
 * Holds the header of a server response: a status code that is 0 until set, a message, an int
 * timestamp and a long data key, each with a plain getter and setter.
 */
package com.elrevex.live.bean.user;

public class ResponseHead {
private  int status=0;
    private String msg;
    private  int timestamp;
    private long datakey;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setDatakey(long datakey) {
        this.datakey = datakey;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public long getDatakey() {
        return datakey;
    }
}
