/*
 * Profile response whose body holds profile text, counts kept as Strings, a live flag, an invite
 * switch, two long totals and the list of followed artists as ArtistInfoList rows. BodyEntity is a
 * non-static inner class of the response, so each body needs a FansInfoResponse instance.
 */
package com.elrevex.live.bean.mine.fancs;

import com.common.http.basecore.bean.response.AbsBaseReponse;

import java.util.ArrayList;
import java.util.List;

public class FansInfoResponse extends AbsBaseReponse<FansInfoResponse.BodyEntity> {
    public class BodyEntity {
        /**
         * Constant 1; being a compile-time constant is what lets a static field be declared inside
         * this non-static inner class. The first state in invite_switch's note uses the same
         * number.
         */
        public static final int INVITE_ITEM_SHOW = 1;

        private String head_img;
        private String uid;
        private String nickname;
        private String resume;
        /**
         * follows_count and activity_count are Strings, so counting code must parse them and cope
         * with null.
         */
        private String follows_count;
        private String activity_count;
        private String dynamics;
        private String infomations;
        private boolean has_living;
        private int invite_switch;//1 => '后台已开启',0 => '后台已关闭'
        /**
         * Starts as an empty ArrayList, so getFollows returns non-null on a fresh body;
         * setFollows(null) removes that guarantee.
         */
        private List<ArtistInfoList> follows = new ArrayList<ArtistInfoList>();
        /**
         * doBla and sendDoTotal are longs and read 0 when unset.
         */
        private long doBla;
        private long sendDoTotal;

        public long getDoBla() {
            return doBla;
        }

        public void setDoBla(long doBla) {
            this.doBla = doBla;
        }

        public long getSendDoTotal() {
            return sendDoTotal;
        }

        public void setSendDoTotal(long sendDoTotal) {
            this.sendDoTotal = sendDoTotal;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getResume() {
            return resume;
        }

        public void setResume(String resume) {
            this.resume = resume;
        }

        public String getFollows_count() {
            return follows_count;
        }

        public void setFollows_count(String follows_count) {
            this.follows_count = follows_count;
        }

        public String getActivity_count() {
            return activity_count;
        }

        public void setActivity_count(String activity_count) {
            this.activity_count = activity_count;
        }

        public String getDynamics() {
            return dynamics;
        }

        public void setDynamics(String dynamics) {
            this.dynamics = dynamics;
        }

        public String getInfomations() {
            return infomations;
        }

        public void setInfomations(String infomations) {
            this.infomations = infomations;
        }

        public boolean isHas_living() {
            return has_living;
        }

        public void setHas_living(boolean has_living) {
            this.has_living = has_living;
        }

        public List<ArtistInfoList> getFollows() {
            return follows;
        }

        public void setFollows(List<ArtistInfoList> follows) {
            this.follows = follows;
        }

        public int getInvite_switch() {
            return invite_switch;
        }

        public void setInvite_switch(int invite_switch) {
            this.invite_switch = invite_switch;
        }
    }
}
