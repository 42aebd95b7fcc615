package com.elrevex.live.bean.mine.star;

import com.common.http.basecore.bean.response.AbsBaseReponse;

import java.util.List;

/**
 * Cover delete reply: the remaining covers, renumbered, sent back whole to the cover update call.
 */
public class DelCoverResponse extends AbsBaseReponse<List<DelCoverResponse.DelCoverBodyBean>> {
    /**
     * One remaining cover. The order is its new position after the delete, and the list goes back
     * unchanged to the update call.
     */
    public static class DelCoverBodyBean {
        private String uuid;
        private int order;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }
    }
}
