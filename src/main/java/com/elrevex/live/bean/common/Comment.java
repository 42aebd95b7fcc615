/*
 * Plain data holder for one comment, its author and a reply nickname, exposed only through public
 * fields.
 */
package com.elrevex.live.bean.common;

public class Comment {

    public String cid;
    public String uid;
    public String words;
    public String created_time;
    public String role;
    public String head_img;
    public String nickname;
    public int starMarker;
    public String reply_nickname;
}
