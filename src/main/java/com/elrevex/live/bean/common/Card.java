/*
 * Models the custom profile card response. The body holds the star's user data, the viewed user's
 * data, relationship data with per-type fan activity counts, and two flags for relation and
 * following. star_info and touser_info share the UserBean type, so both carry the same set of
 * fields. Each value can be reached either through its public field or through a getter and
 * setter, with no logic between them.
 */
package com.elrevex.live.bean.common;

import com.common.http.basecore.bean.response.AbsBaseReponse;

import java.util.List;

/**
 * 自定义名片
 */
public class Card extends AbsBaseReponse<Card.BodyBean> {

    /**
     * A non-static inner class, so each instance needs an enclosing Card instance; creating one
     * outside Card needs the outer.new syntax.
     */
    public class BodyBean {
        /**
         * star_info : {"head_img":"1","star_uid":"3","lajinid":"5","nickname":"7"}
         * rel_info : {"fans_active":[{"type_count":"3","type":"1"},{"type_count":"10","type":"2"}],"payout_val":0,"level_name":"期"}
         * touser_info : {"head_img":"1","star_uid":"3","lajinid":"5","resume":"6","nickname":"7","role":"10","sex":"8","uid":"2"}
         * has_rel : 0
         * is_focus : 0
         */


        public UserBean star_info;
        public RelBean rel_info;
        public UserBean touser_info;
        /**
         * Boxed Boolean rather than boolean, so an unset value stays null, and unboxing it in a
         * condition throws NullPointerException.
         */
        public Boolean has_rel;
        public Boolean is_focus;

        public void setIs_focus(Boolean is_focus) {
            this.is_focus = is_focus;
        }

        public void setHas_rel(Boolean has_rel) {
            this.has_rel = has_rel;
        }

        public void setStar_info(UserBean star_info) {
            this.star_info = star_info;
        }

        public void setTouser_info(UserBean touser_info) {
            this.touser_info = touser_info;
        }

        public void setRel_info(RelBean rel_info) {
            this.rel_info = rel_info;
        }

        /**
         * Returns the boxed value as it is, so a caller must handle null before using it as a
         * condition.
         */
        public Boolean getIs_focus() {
            return is_focus;
        }

        public Boolean getHas_rel() {
            return has_rel;
        }

        public UserBean getStar_info() {
            return star_info;
        }

        public UserBean getTouser_info() {
            return touser_info;
        }

        public RelBean getRel_info() {
            return rel_info;
        }

        /**
         * Also a non-static inner class, nested two levels deep, so each instance needs an
         * enclosing BodyBean; star_info and touser_info both use it.
         */
        public class UserBean {


            public String head_img;
            public String star_uid;

            /**
             * lajinid : 5
             * nickname : 7
             * resume : 6
             * role : 10
             * sex : 8
             * uid : 2
             */

            public String lajinid;
            public String nickname;
            public String sex;
            public String resume;
            public String uid;
            public String role;
            /**
             * The only int in UserBean; it reads 0 when never set, while the String fields read
             * null.
             */
            public int starMarker;
            public String sendDoTotal;//送拉金币数（本月）
            public String getXnbTotal;//收拉金币数（本月）

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public void setStar_uid(String star_uid) {
                this.star_uid = star_uid;
            }

            public void setLajinid(String lajinid) {
                this.lajinid = lajinid;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public void setResume(String resume) {
                this.resume = resume;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setRole(String role) {
                this.role = role;
            }

            public void setSendDoTotal(String sendDoTotal) {
                this.sendDoTotal = sendDoTotal;
            }

            public void setGetXnbTotal(String getXnbTotal) {
                this.getXnbTotal = getXnbTotal;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getStar_uid() {
                return star_uid;
            }

            public String getLajinid() {
                return lajinid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getSex() {
                return sex;
            }

            public String getResume() {
                return resume;
            }

            public String getUid() {
                return uid;
            }

            public String getRole() {
                return role;
            }

            public String getSendDoTotal() {
                return sendDoTotal;
            }

            public String getGetXnbTotal() {
                return getXnbTotal;
            }


            public int getStarMarker() {
                return starMarker;
            }

            public void setStarMarker(int starMarker) {
                this.starMarker = starMarker;
            }
        }

        /**
         * Inner class of BodyBean, so its instances likewise need an enclosing BodyBean.
         */
        public class RelBean {


            /**
             * fans_active : [{"type_count":"3","type":"1"},{"type_count":"10","type":"2"}]
             * payout_val : 0
             * level_name : 期
             */


            public List<FansActiveBean> fans_active;
            /**
             * Boxed Double, so a missing value stays null, and unboxing it in arithmetic throws
             * NullPointerException.
             */
            public Double payout_val;
            public String level_name;

            public void setFans_active(List<FansActiveBean> fans_active) {
                this.fans_active = fans_active;
            }

            public void setPayout_val(Double payout_val) {
                this.payout_val = payout_val;
            }

            public void setLevel_name(String level_name) {
                this.level_name = level_name;
            }

            /**
             * Returns the stored list itself, so changes a caller makes to it also change this
             * bean.
             */
            public List<FansActiveBean> getFans_active() {
                return fans_active;
            }

            public Double getPayout_val() {
                return payout_val;
            }

            public String getLevel_name() {
                return level_name;
            }

            /**
             * One fan activity entry that pairs a type with its count, both kept as Strings as in
             * the sample entries; it is nested inside RelBean, so an instance needs an enclosing
             * RelBean.
             */
            public class FansActiveBean {


                /**
                 * type_count : 3
                 * type : 1
                 */

                public String type_count;
                public String type;

                public void setType_count(String type_count) {
                    this.type_count = type_count;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getType_count() {
                    return type_count;
                }

                public String getType() {
                    return type;
                }


            }
        }
    }
}
