/*
 * Models a paged notice-list response. MessageNoticeBean carries a BodyBean with a start marker
 * and an ArrayList of MsglistBean notices, each holding a sender plus link fields. All nested
 * classes are non-static inner classes, so each instance needs an enclosing instance of the class
 * around it. Fields are public and mirrored by plain getters and setters.
 */
package com.elrevex.live.bean.message;

import com.common.http.basecore.bean.response.AbsBaseReponse;

import java.util.ArrayList;

/**
 * The type argument fixes the body type of the AbsBaseReponse base to the inner BodyBean.
 */
public class MessageNoticeBean extends AbsBaseReponse<MessageNoticeBean.BodyBean> {
    public class BodyBean {                  // 消息通知BodyBean
        public String start;

        /**
         * Declared as ArrayList rather than List, so the setter only accepts ArrayList instances;
         * null until set.
         */
        public ArrayList<MsglistBean> msglist;

        public void setStart(String start) {
            this.start = start;
        }

        public void setMsglist(ArrayList<MsglistBean> msglist) {
            this.msglist = msglist;
        }

        public String getStart() {
            return start;
        }

        public ArrayList<MsglistBean> getMsglist() {
            return msglist;
        }

        /**
         * One notice; url, linkType and contentId are Strings kept as set, and nothing here checks
         * that they agree with each other.
         */
        public class MsglistBean {
            public String url;
            public SenderBean sender;
            public String linkType;
            public String created_time;
            public String contentId;
            public String msgid;
            public String text;

            public void setUrl(String url) {
                this.url = url;
            }

            public void setSender(SenderBean sender) {
                this.sender = sender;
            }

            public void setLinkType(String linkType) {
                this.linkType = linkType;
            }

            public void setCreated_time(String created_time) {
                this.created_time = created_time;
            }

            public void setContentId(String contentId) {
                this.contentId = contentId;
            }

            public void setMsgid(String msgid) {
                this.msgid = msgid;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getUrl() {
                return url;
            }

            public SenderBean getSender() {
                return sender;
            }

            public String getLinkType() {
                return linkType;
            }

            public String getCreated_time() {
                return created_time;
            }

            public String getContentId() {
                return contentId;
            }

            public String getMsgid() {
                return msgid;
            }

            public String getText() {
                return text;
            }

            /**
             * Has the same four sender fields as the sender in MessageBean but is a separate type
             * without starMarker, so one cannot be passed where the other is expected.
             */
            public class SenderBean {
                public String head_img;
                public String role;
                public String uid;
                public String nickname;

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
            }
        }
    }
}
