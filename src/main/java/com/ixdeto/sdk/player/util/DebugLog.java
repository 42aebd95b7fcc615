/*
 * Wraps android.util.Log behind one static switch, isDebug, which starts true and applies to the
 * whole process. Every method writes only when isDebug is on, the tag is non-empty and msg is
 * non-null. Each written message gets an "[INFO …]" prefix.
 */
package com.ixdeto.sdk.player.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * 打印log信息的类
 */
public class DebugLog {
	
	/** 用来标识是否打印的标识 **/
	private static boolean isDebug = true;
	
	/**
	 * 设置是否打印的标识
	 * 
	 * @param isDebug
	 * 		  是否打印 true/false
	 */
	public static void setIsDebug(boolean isDebug) {
		DebugLog.isDebug = isDebug;
	}
	
	/**
	 * 获取是否打印的标识
	 * 
	 * @return true/false
	 */
	public static boolean isDebug() {
		return isDebug;
	}
	
	/**
	 * 调试模式打印log
	 * 
	 * @param tag
	 * @param msg
	 */
	public static void log(String tag, Object msg) {
		if (! TextUtils.isEmpty(tag) && msg != null && isDebug) {
			// For example, log("Player", "x") writes "[INFO Player] x".
			Log.i(tag, "[INFO " + tag + "] " + msg);
		}
	}
	

	public static void log(String tag, String logClassName, Object msg) {
		if (! TextUtils.isEmpty(tag) && msg != null && isDebug) {
			// The prefix uses logClassName rather than the tag; a null logClassName prints as
			// "[INFO null]".
			Log.i(tag, "[INFO "+ logClassName + "] " + msg);
		}
	}
	

	public static void logErr(String tag, Object msg) {
		if (! TextUtils.isEmpty(tag) && msg != null && isDebug) {
			Log.i(tag, "[INFO " + tag + "] " + msg);
		}
	}

	public static void logErr(String tag, String logClassName, Object msg) {
		if (! TextUtils.isEmpty(tag) && msg != null && isDebug) {
			Log.i(tag, "[INFO "+ logClassName + "] " + msg);
		}
	}
}
