package com.elrevex.live.bean;

import java.io.Serializable;

/**
 * A topic (theme) of the topic list; handed back by the topic pickers under "data".
 */
public class TopicItem implements Serializable {
    /**
     * Public fields with getters only: they are filled by assignment or reflection, never by a
     * setter.
     */
    public String id;
    public String content;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
