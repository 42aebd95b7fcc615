/*
 * Reacts to connectivity broadcasts by steering the shared small-video download task manager. On a
 * mobile connection it pauses a download that is loading, on any other available connection it
 * relaunches the current model if an earlier network loss stopped it, and with no usable network
 * it sets that loss flag and notifies the manager. The flag set on loss and cleared on relaunch
 * links the three branches.
 */
package com.elrevex.live.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.common.http.basecore.utils.LogInfo;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.ui.smallvideo.download.SmallVideoDownloadController;
import com.elrevex.live.ui.smallvideo.download.SmallVideoDownloadController.TasksManager;

public class NetChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

            // The service comes from the application context, not the receiver's context; a null
            // active network means no connection at all and falls through to the last branch.
            ConnectivityManager manager = (ConnectivityManager) ElrevexApplication.get().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();

            if (info != null && info.isAvailable()) {
                LogInfo.log("geny","NetChangeReceiver ----- Available");
                // type 0 is a mobile connection: pause running downloads
                if (info.getType() == 0){
                    LogInfo.log("geny","NetChangeReceiver ----- mobile");
                    if (TasksManager.getImpl().isLoading()) {
                        TasksManager.getImpl().pause();
                        TasksManager.getImpl().changeMoblieNet();
                    }
                } else {
                    // Only a download stopped by a previous network loss is relaunched, and the
                    // flag is cleared afterwards so a later non-mobile change does not start it a
                    // second time.
                    if (TasksManager.getImpl().isStopNetworkNotAvailable()) {
                        SmallVideoDownloadController controller = new SmallVideoDownloadController();
                        controller.downLoadVideo(TasksManager.getImpl().getCurrentModel());
                        TasksManager.getImpl().setStopNetworkNotAvailable(false);
                    }
                }

            } else {
                TasksManager.getImpl().setStopNetworkNotAvailable(true);
                TasksManager.getImpl().netUnActive();
                LogInfo.log("geny","NetChangeReceiver ----- unAvailable");
            }
        }
    }
}
