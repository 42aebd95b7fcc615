/*
 * Describes one report: the kind of thing reported, as a ReportType code from "1" for a person to
 * "5" for a live, its id, and the scene it was reported from.
 */
package com.elrevex.live.bean;

import java.io.Serializable;

/**
 *   举报信息，包括举报类型，被举报唯一标识Id，场景标识Id，场景类型；
 */

public class ReportInfo implements Serializable{

    /**
     * 举报类型
     */
    public static interface ReportType {
        /**
         * 举报类型，个人
         */
        public final static String REPORT_TYPE_PERSON = "1";
        /**
         * 举报类型：动态
         */
        public final static String REPORT_TYPE_DYNAMIC = "2";
        /**
         * 举报类型：评论
         */
        public final static String REPORT_TYPE_COMMENT = "3";
        /**
         * 举报类型：活动
         */
        public final static String REPORT_TYPE_ACTIVITY = "4";
        /**
         * 举报类型：直播
         */
        public final static String REPORT_TYPE_LIVE = "5";
    }

    /**
     * 举报类型
     */
    public String reportType;
    /**
     * 举报唯一标识id
     */
    public String reportId;
    /**
     * Scene id, spelled senceId, which is the name callers must use.
     */
    public String senceId;
    /**
     * 场景类型
     */
    public String sceneType;

    /**
     * Takes sceneType before senceId, the reverse of the field order, so swapping these two String
     * arguments still compiles.
     */
    public ReportInfo(String reportType, String reportId, String sceneType,
                      String senceId){
        this.reportType = reportType;
        this.reportId = reportId;
        this.senceId = senceId;
        this.sceneType = sceneType;
    }
}
