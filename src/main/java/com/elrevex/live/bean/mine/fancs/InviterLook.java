/*
 * Invite entry with index, code, inviter name, avatar, star uid, role and a used flag, all private
 * behind getters and setters.
 */
package com.elrevex.live.bean.mine.fancs;

public class InviterLook {

    private String idx;
    private String inv_code;
    private String nickname;
    private String head_img;
    private String star_uid;
    private String role;
    private boolean is_used;


    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    /**
     * Boolean getter named is_used(), with setIs_used as its setter; the flag reads false until
     * set.
     */
    public boolean is_used() {
        return is_used;
    }

    public void setIs_used(boolean is_used) {
        this.is_used = is_used;
    }

    public String getStar_uid() {
        return star_uid;
    }

    public void setStar_uid(String star_uid) {
        this.star_uid = star_uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getInv_code() {
        return inv_code;
    }

    public void setInv_code(String inv_code) {
        this.inv_code = inv_code;
    }



}
