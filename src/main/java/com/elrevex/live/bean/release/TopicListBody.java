/*
 * Wraps the themelist of TopicItem entries carried as the body of TopicList. The list is null
 * until it is set, so callers should check it before iterating.
 */
package com.elrevex.live.bean.release;

import com.elrevex.live.bean.TopicItem;

import java.util.List;

public class TopicListBody {
    private List<TopicItem> themelist;

    public List<TopicItem> getThemelist() {
        return themelist;
    }

    public void setThemelist(List<TopicItem> themelist) {
        this.themelist = themelist;
    }

}
