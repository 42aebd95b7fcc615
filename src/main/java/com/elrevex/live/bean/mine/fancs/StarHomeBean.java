/*
 * Star home page response. The body holds profile text, follow state, heat and sex values, a long
 * total, a RelLevelBean level, a V marker and three lists: top fans, recent rooms and prgList
 * entries. BodyEntity and prgList are non-static inner classes, so a prgList needs a BodyEntity,
 * which in turn needs a StarHomeBean. Fields are public and also have getters and setters.
 */
package com.elrevex.live.bean.mine.fancs;

import com.common.http.basecore.bean.response.AbsBaseReponse;
import com.elrevex.live.bean.common.Fans;
import com.elrevex.live.bean.common.RelLevelBean;
import com.elrevex.live.bean.mine.star.CoverList;

import java.util.ArrayList;
import java.util.List;

public class StarHomeBean extends AbsBaseReponse<StarHomeBean.BodyEntity> {
    public class BodyEntity {     //明星信息主页BodyEntity

        public String head_img;
        public String resume;
        public String nickname;
        public String star_uid;
        public String followers;
        /**
         * A String, so checks against the note must compare "1", not the int 1.
         */
        public String is_foucus;//o:否，1:是
        /**
         * A double here, though hotrate is a String in ArtistInfoList and
         * FansContributionListBean, so values moved between them need conversion.
         */
        public double hotrate;//":"0",
        public String lajinid;
        /**
         * A String here, while ArtistInfoList and FansContributionBean hold sex as an int.
         */
        public String sex;             //":"1",       <!--1-男 2-女-->
        /**
         * Primitive long, so 0 when unset.
         */
        public long sendDoTotal;            //送出多啦币
        public RelLevelBean rel_level; //":"10",          <!--粉丝对明星的level  -->
        /**
         * The three lists start empty, so their getters return non-null on a fresh body unless a
         * setter stores null.
         */
        public List<Fans> followers_tops = new ArrayList<Fans>(); //"followers_top":[],      <!--前3，详见followerBean-->
        public List<CoverList> cover_list = new ArrayList<CoverList>();//":[]         <!--最近直播的3个直播间  详见CoverList-->
        /**
         * The element type is the inner prgList class, so each element must be created from a
         * BodyEntity instance, as in body.new prgList().
         */
        public List<prgList> prg_list = new ArrayList<prgList>();
        public int starMarker;//加V标记//0是无V,  1是普通V  2行业V,依此类推·泛型还是进位制都可以,后台处理规则


        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getResume() {
            return resume;
        }

        public void setResume(String resume) {
            this.resume = resume;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getStar_uid() {
            return star_uid;
        }

        public void setStar_uid(String star_uid) {
            this.star_uid = star_uid;
        }

        public String getFollowers() {
            return followers;
        }

        public void setFollowers(String followers) {
            this.followers = followers;
        }

        public String getIs_foucus() {
            return is_foucus;
        }

        public void setIs_foucus(String is_foucus) {
            this.is_foucus = is_foucus;
        }

        public double getHotrate() {
            return hotrate;
        }

        public void setHotrate(double hotrate) {
            this.hotrate = hotrate;
        }

        public String getLajinid() {
            return lajinid;
        }

        public void setLajinid(String lajinid) {
            this.lajinid = lajinid;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public long getSendDoTotal() {
            return sendDoTotal;
        }

        public void setSendDoTotal(long sendDoTotal) {
            this.sendDoTotal = sendDoTotal;
        }

        public RelLevelBean getRel_level() {
            return rel_level;
        }

        public void setRel_level(RelLevelBean rel_level) {
            this.rel_level = rel_level;
        }

        public List<Fans> getFollowers_tops() {
            return followers_tops;
        }

        public int getStarMarker() {
            return starMarker;
        }

        public void setStarMarker(int starMarker) {
            this.starMarker = starMarker;
        }

        public void setFollowers_tops(List<Fans> followers_tops) {
            this.followers_tops = followers_tops;
        }

        public List<CoverList> getCover_list() {
            return cover_list;
        }

        public void setCover_list(List<CoverList> cover_list) {
            this.cover_list = cover_list;
        }

        public List<prgList> getPrg_list() {
            return prg_list;
        }

        public void setPrg_list(List<prgList> prg_list) {
            this.prg_list = prg_list;
        }

        /**
         * Pair of ints, rel_level and prg_type, each 0 when never set; this rel_level is an int,
         * unlike the RelLevelBean on the enclosing body.
         */
        public class prgList {
            public int getRel_level() {
                return rel_level;
            }

            public void setRel_level(int rel_level) {
                this.rel_level = rel_level;
            }

            public int getPrg_type() {
                return prg_type;
            }

            public void setPrg_type(int prg_type) {
                this.prg_type = prg_type;
            }

            public int rel_level;
            public int prg_type;
        }


    }
}
