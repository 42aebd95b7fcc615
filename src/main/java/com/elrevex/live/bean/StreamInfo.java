package com.elrevex.live.bean;

import java.io.Serializable;

/**
 * Push stream of a created live; serialised back to JSON whole and handed to
 * StreamingProfile.Stream.
 */
public class StreamInfo implements Serializable {
    /**
     * Field names are the JSON keys of the stream written back, so renaming id or publishUrl
     * changes that JSON.
     */
    private String id;
    private String publishUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPublishUrl() {
        return publishUrl;
    }

    public void setPublishUrl(String publishUrl) {
        this.publishUrl = publishUrl;
    }
}
