/*
 * Holds the themelist of TopicItem entries; the list is null until set.
 */
package com.elrevex.live.bean;

import java.util.List;

public class TopicItemList {
    private List<TopicItem> themelist;

    public List<TopicItem> getThemelist() {
        return themelist;
    }

    public void setThemelist(List<TopicItem> themelist) {
        this.themelist = themelist;
    }
}
