/*
 * Groups a detail view's parts: a type string, one Comment, one Pic or a list of them, and a
 * FansMessage. In FansMessage, praise and comment counts are strings, and two of them start as
 * "0".
 */
package com.elrevex.live.bean.home.detail;

import com.elrevex.live.bean.BaseResponse;
import com.elrevex.live.bean.common.Comment;
import com.elrevex.live.bean.common.Fans;

import java.util.List;

public class HomeDetai extends BaseResponse {

    public String type;

    public Comment comment;

    public Pic pic;

    public List<Pic> pics;

    public FansMessage fansMessage;

    public static class FansMessage {

        public String goodPraisenum = "0";

        public String goodusernum;

        public String commentNumInt = "0";

        public List<Fans> fansList;

    }

}
