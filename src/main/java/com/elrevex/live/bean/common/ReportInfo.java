/*
 * Serializable description of a report: what is reported, its type from ReportType, and the scene
 * it came from.
 */
package com.elrevex.live.bean.common;

import java.io.Serializable;

public class ReportInfo implements Serializable {

	public static interface ReportType {
		public final static String REPORT_TYPE_PERSON = "1";
		public final static String REPORT_TYPE_DYNAMIC = "2";
		public final static String REPORT_TYPE_COMMENT = "3";
		public final static String REPORT_TYPE_ACTIVITY = "4";
		public final static String REPORT_TYPE_LIVE="5";
	}

	/**
	 * 动态或者评论id
	 */
	public String reportId;
	/**
	 * 进入场景： 直播间， 动态
	 */
	public String senceId;
	/**
	 * 举报类型
	 */
	public String reportType;
	/**
	 * 直播： 1=录播，2=直播
	 */
	public String sceneType;

	/**
	 * Argument order differs from field order: reportType, reportId, sceneType, then senceId. All
	 * are Strings, so a swap still compiles.
	 */
	public ReportInfo(String reportType, String reportId, String sceneType,String senceId) {
		this.reportType = reportType;
		this.reportId = reportId;
		this.senceId = senceId;
		this.sceneType = sceneType;
	}

}
