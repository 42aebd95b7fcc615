/*
 * Routes a tapped push notification into the app. Each handler wraps the payload in an Intent
 * aimed at SplashActivity. The intent goes to ActionHelper when the main screen is already up;
 * otherwise the splash screen is started directly. The Umeng-payload path tests MainActivity's
 * static instance, while the custom path asks ActivityManager whether a MainActivity task exists.
 * Starting from a non-Activity context adds FLAG_ACTIVITY_NEW_TASK.
 */
package com.elrevex.live.action;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.common.core.utils.LogTool;
import com.common.http.basecore.utils.LogInfo;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.bean.push.Custom;
import com.elrevex.live.bean.push.Data;
import com.elrevex.live.bean.push.PushNotification;
import com.elrevex.live.ui.MainActivity;
import com.elrevex.live.ui.welcome.SplashActivity;
import com.elrevex.live.utils.DateTool;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class PushActionHandle {

    /**
     * 友盟推送处理方式
     */
    public static void handlePushAction(Context context, PushNotification pushData) {
        Context mContext = context;
        //1. 获得当前的 activity。  2.如果没有activity处于前台，用全局的context
        Activity curActivity = MainActivity.getInstance();
        // The foreground check runs against the live MainActivity when there is one, otherwise
        // against the caller's context. On pre-Lollipop devices it can also bring this app's tasks
        // to the front as a side effect.
        isAppOnForeground(curActivity != null ? curActivity : mContext);

        Intent intent = new Intent(context, SplashActivity.class);
        Bundle bundle = new Bundle();
        // The whole notification travels as a Serializable under the key "data", which is where
        // the receiving side reads it back.
        bundle.putSerializable("data", pushData);
        intent.putExtras(bundle);

        HashMap<String, String > hashMap = new HashMap<>();
        // Logs an Umeng event whose single key is the current year as text and whose value is
        // DateTool's date string.
        hashMap.put(""+ Calendar.getInstance().get(Calendar.YEAR), DateTool.getDateString());
        MobclickAgent.onEvent(ElrevexApplication.get(),"test_id", hashMap);

        // A non-null static instance means the main screen exists, so ActionHelper handles the
        // intent there instead of relaunching splash.
        if (MainActivity.getInstance() != null) {
            LogInfo.log("pushtrace","---0---");
            ActionHelper.handlerAction(MainActivity.getInstance(), intent);
        } else {
            LogInfo.log("pushtrace","---1---");
            if (!(context instanceof Activity)) {
                // Android refuses to start an activity from a service or receiver context without
                // NEW_TASK, so the flag is added there; an Activity context keeps its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

    }

    /**
     * 自定义处理方式
     */
    public static void handlePushAction(Context context, Custom custom, Data data) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("custom", custom);
        intent.putExtra("data", data);

        // Here "running" means some task has MainActivity at its top or base, not that the static
        // instance is set.
        if (isMainRunning(context)) {
            ActionHelper.handlerAction2(context, intent);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }


    /**
     * Scans up to 100 running tasks and returns true at the first whose top or base activity is
     * MainActivity. An empty list yields false.
     */
    private static boolean isMainRunning(Context context) {
        boolean returnFlag = false;
        //获取activity正常运行的栈
        ActivityManager manager = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        //如果要得到正在运行的任务，必须要添加 android.permission.GET_TASKS 权限
        List<ActivityManager.RunningTaskInfo> taskList = manager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo rti : taskList) {
            LogTool.e(rti.baseActivity.getClassName());
            if (rti.topActivity.getClassName().equals(MainActivity.class.getName()) ||
                    rti.baseActivity.getClassName().equals(MainActivity.class.getName())) {
                //栈顶或栈底的activity是MainActivity，返回true
                returnFlag = true;
                LogTool.e(rti.topActivity.getClassName() +"  ,  "+rti.baseActivity.getClassName());
                break;
            }
        }
        LogTool.e("isMainRunning = " + returnFlag);
        return returnFlag;
    }

    /**
     * Returns true as soon as a process named after this package reports IMPORTANCE_FOREGROUND. A
     * null process list gives false.
     */
    private static boolean isAppOnForeground(Context mContext) {
        // Returns a list of application processes that are running on the
        // device
        boolean bReturn = false;
        ActivityManager activityManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = mContext.getPackageName();
        LogInfo.log("PushReceiver", "packageName =" + packageName);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();

        LogInfo.log("PushReceiver", "packageName" + " ==== 1");
        if (appProcesses == null) return false;

        LogInfo.log("PushReceiver", "packageName" + " ==== 2");

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
            try {
                // For each process that did not match, pre-Lollipop devices move every task whose
                // base activity is in this package to the front with home behind it.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    List<ActivityManager.RunningTaskInfo> taskList = activityManager
                            .getRunningTasks(100);
                    for (ActivityManager.RunningTaskInfo rti : taskList) {

                        if (rti != null
                                && rti.baseActivity != null
                                && (mContext.getPackageName() != null)
                                && (mContext.getPackageName().equals(rti.baseActivity
                                .getPackageName()))) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                activityManager.moveTaskToFront(rti.id,
                                        ActivityManager.MOVE_TASK_WITH_HOME);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // The exception is caught inside the loop, so a failure on one process does not
                // stop the scan of the rest.
                e.printStackTrace();
            }
        }
        // Reached only when no process matched, and bReturn is still false.
        return bReturn;
    }
}
