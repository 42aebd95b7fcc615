/*
 * Shared static state: a global list of activities and an integer limit that starts at 20.
 */
package com.elrevex.live.ui.release.image.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {

	public static List<Activity> activityList = new ArrayList<Activity>();
	public static int num = 20;

}
