/*
 * Fan profile with uid, nickname, avatar, role and V marker, and rel_level as a nested
 * RelLevelBean object; fields are private with getters and setters.
 */
package com.elrevex.live.bean.mine.fancs;

import com.elrevex.live.bean.common.RelLevelBean;

public class FansInfoBean {
    private String uid;
    private String nickname;
    private String head_img;
    /**
     * An object here, not the int used in FansContributionBean; it may be null, so check it before
     * reading its members.
     */
    private RelLevelBean rel_level; //":"10",          <!--粉丝对明星的level  -->
    /**
     * Primitive int, so it reads 0 when unset.
     */
    private int starMarker;//加V标记//0是无V,  1是普通V  2行业V,依此类推·泛型还是进位制都可以,后台处理规则
    private String role;//角色

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public RelLevelBean getRel_level() {
        return rel_level;
    }

    public void setRel_level(RelLevelBean rel_level) {
        this.rel_level = rel_level;
    }


    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getStarMarker() {
        return starMarker;
    }

    public void setStarMarker(int starMarker) {
        this.starMarker = starMarker;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
