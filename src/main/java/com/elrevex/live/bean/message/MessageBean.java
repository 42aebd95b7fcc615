/*
 * Models a paged message-list response as nested beans. MessageBean carries a BodyBean, which
 * holds a start marker and a list of MsglistBean entries; each entry links a sender, a feed item
 * and a comment. Every nested class is a non-static inner class, so each instance is tied to an
 * instance of the class that encloses it. Every field is public and also has a plain getter and
 * setter, so readers may use either route and see the same value.
 */
package com.elrevex.live.bean.message;

import com.common.http.basecore.bean.response.AbsBaseReponse;

import java.util.List;

/**
 * The type argument tells the AbsBaseReponse base which class its body is; changing it changes the
 * body's type.
 */
public class MessageBean extends AbsBaseReponse<MessageBean.BodyBean> {



    /**
     * Being non-static, a BodyBean can only be built from a MessageBean instance, as in outer.new
     * BodyBean(); code that builds these by reflection needs that enclosing instance too.
     */
    public class BodyBean {
        /**
         * Stored as a String exactly as set; nothing in this class converts it to a number.
         */
        public String start;
        /**
         * Null until set; the getter returns this same list object, so changes made through it
         * show in this bean.
         */
        public List<MsglistBean> msglist;

        public void setStart(String start) {
            this.start = start;
        }

        public void setMsglist(List<MsglistBean> msglist) {
            this.msglist = msglist;
        }

        public String getStart() {
            return start;
        }

        public List<MsglistBean> getMsglist() {
            return msglist;
        }

        /**
         * One message; its SenderBean, FeedBean and CommentBean are also inner classes, so each
         * needs a MsglistBean instance to be created.
         */
        public class MsglistBean {

            /**
             * A count kept as text; callers that need arithmetic must parse it and handle null or
             * non-numeric values themselves.
             */
            public String praise_total;
            /**
             * Any of feed, sender and comment may be null when never set, so readers should check
             * before dereferencing.
             */
            public FeedBean feed;
            public SenderBean sender;
            /**
             * Time value held as an unparsed String.
             */
            public String created_time;
            public CommentBean comment;
            public String msgid;
            public String text;

            public void setPraise_total(String praise_total) {
                this.praise_total = praise_total;
            }

            public void setFeed(FeedBean feed) {
                this.feed = feed;
            }

            public void setSender(SenderBean sender) {
                this.sender = sender;
            }

            public void setCreated_time(String created_time) {
                this.created_time = created_time;
            }

            public void setComment(CommentBean comment) {
                this.comment = comment;
            }

            public void setMsgid(String msgid) {
                this.msgid = msgid;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getPraise_total() {
                return praise_total;
            }

            public FeedBean getFeed() {
                return feed;
            }

            public SenderBean getSender() {
                return sender;
            }

            public String getCreated_time() {
                return created_time;
            }

            public CommentBean getComment() {
                return comment;
            }

            public String getMsgid() {
                return msgid;
            }

            public String getText() {
                return text;
            }

            /**
             * Comment attached to a message: its words and its id, both Strings.
             */
            public class CommentBean {
                public String words;
                public String id;

                public void setWords(String words) {
                    this.words = words;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getWords() {
                    return words;
                }

                public String getId() {
                    return id;
                }
            }

            /**
             * Sender profile; unlike the other fields, starMarker is an int and reads 0 when never
             * set.
             */
            public class SenderBean {
                public String head_img;
                public String role;
                public String uid;
                public String nickname;
                public int starMarker;//加V标记//0是无V,  1是普通V  2行业V,依此类推·泛型还是进位制都可以,后台处理规则


                public void setHead_img(String head_img) {
                    this.head_img = head_img;
                }

                public void setRole(String role) {
                    this.role = role;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getHead_img() {
                    return head_img;
                }

                public String getRole() {
                    return role;
                }

                public String getUid() {
                    return uid;
                }

                public String getNickname() {
                    return nickname;
                }

                public int getStarMarker() {
                    return starMarker;
                }

                public void setStarMarker(int starMarker) {
                    this.starMarker = starMarker;
                }
            }

            /**
             * Item the message refers to; type is a String, so a check such as the one in liveId's
             * note must compare against "2", not the int 2.
             */
            public class FeedBean {
                public String title;
                public String fid;
                public String type;
                public String uid;
                public String pic_url;
                public String liveId;//type为2时获取直播Id

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setFid(String fid) {
                    this.fid = fid;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }

                public void setPic_url(String pic_url) {
                    this.pic_url = pic_url;
                }

                public void setLiveId(String liveId) {
                    this.liveId = liveId;
                }

                public String getTitle() {
                    return title;
                }

                public String getFid() {
                    return fid;
                }

                public String getType() {
                    return type;
                }

                public String getUid() {
                    return uid;
                }

                public String getPic_url() {
                    return pic_url;
                }

                public String getLiveId() {
                    return liveId;
                }
            }
        }
    }
}
