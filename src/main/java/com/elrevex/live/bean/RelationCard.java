/*
 * Describes a user relation to act on in a live list: the role, the target uid, the own starUid
 * and a handling type, plus an optional liveid and room_id.
 */
package com.elrevex.live.bean;

import java.io.Serializable;

/**
 * 直播列表身份字符判定
 */

public class RelationCard implements Serializable{
    /**
     * 自身角色
     */
    public String role;
    /**
     * 当前治疗ID
     */
    public String uid;
    /**
     * 自身ID
     */
    public String starUid;
    /**
     * 是否开启禁言动画
     */
    public boolean showShutUp;
    /**
     * 直播间ID
     */
    public String liveid;

    /**
     * ChatRoomID
     */
    public String room_id;
    /**
     * 身份处理类型
     */
    public String type;


    /**
     * The parameter order differs from the field order: starUid comes after room_id, just before
     * type.
     */
    public RelationCard(String role, String uid, String liveid, String room_id, String starUid,String type) {
        this.role = role;
        this.uid = uid;
        this.liveid = liveid;
        this.room_id = room_id;
        this.starUid = starUid;
        this.type = type;
    }


    /**
     * Leaves liveid and room_id null. No constructor sets showShutUp, so it stays false unless
     * assigned.
     */
    public RelationCard(String role, String uid,String starUid,String type) {
        this.role = role;
        this.uid = uid;
        this.starUid = starUid;
        this.type = type;
    }
}
