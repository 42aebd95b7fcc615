/*
 * Wraps one page of a star's fans ranking in the shared response type. Its body, BodyBean, holds
 * the viewer's own Fans row, a flag for showing that row, the cursor of the next page and the list
 * of followers.
 */
package com.elrevex.live.bean.mine.star;

import com.common.http.basecore.bean.response.AbsBaseReponse;
import com.elrevex.live.bean.common.Fans;

import java.util.List;

/**
 * A page of a star's fans ranking.
 */
public class FansList extends AbsBaseReponse<FansList.BodyBean> {
    /**
     * is_focus and start stay Strings, so checks compare text, and a null flag is not the same as
     * "0". owner and followers are null until set, and getFollowers returns the stored list
     * itself.
     */
    public static class BodyBean {
        /* "1": show the viewer's own row */
        private String is_focus;
        /* the viewer */
        private Fans owner;
        /* cursor of the next page */
        private String start;
        private List<Fans> followers;

        public String getIs_focus() {
            return is_focus;
        }

        public void setIs_focus(String is_focus) {
            this.is_focus = is_focus;
        }

        public Fans getOwner() {
            return owner;
        }

        public void setOwner(Fans owner) {
            this.owner = owner;
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public List<Fans> getFollowers() {
            return followers;
        }

        public void setFollowers(List<Fans> followers) {
            this.followers = followers;
        }
    }
}
