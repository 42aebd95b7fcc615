/*
 * Downloads an update package from the URL given in the start intent, shows its progress in a
 * notification, then passes the finished file to the system package installer. onStartCommand
 * builds the notification and starts a DownloadTask, with this service as its listener. The task
 * reports back through onProgressChanged, onCompleted or onException, which all use the manager
 * and notification fields set in onStartCommand, so a start must come first. Both ending callbacks
 * remove the notification and stop the service.
 */
package com.elrevex.live.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.content.FileProvider;

import com.elrevex.live.R;
import com.elrevex.live.download.DownloadTask;

import java.io.File;

public class UpgradeService extends Service implements DownloadTask.OnDownloadListener{

    public static final String EXTRA_UPDATE_DATA = "extra_update_data";
    private static final int NOTIFICATION_ID = 1;

    private NotificationManager manager;
    private Notification notification;

    /**
     * Time of the last notification refresh; starting at zero lets the first progress report
     * refresh at once.
     */
    private long mLastUpdateTime;

    @Override
    public IBinder onBind(Intent intent) {
        // Runs only as a started service, so binding is refused by returning null.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            notification = new Notification();
            notification.icon = R.mipmap.ic_launcher;
            notification.tickerText = getString(R.string.app_detail_lable_upgrade_tittle);

            notification.contentView = new RemoteViews(getPackageName(), R.layout.notification_download);
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults |= Notification.DEFAULT_SOUND;

            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            String url = intent.getStringExtra(EXTRA_UPDATE_DATA);

            // Posted before the download begins, so the progress bar is on screen when the first
            // report arrives.
            manager.notify(NOTIFICATION_ID, notification);
            new DownloadTask(url, this).execute();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onProgressChanged(long soFar, long total) {

        long curTime = System.currentTimeMillis();

        // refresh the notification at most every two seconds
        if (curTime - mLastUpdateTime >= 2000) {
            // a download sent without a Content-Length has no total to show a share of
            int progress = total > 0 ? (int) ((soFar * 100) / total) : 0;

            // Multiplying before dividing keeps precision: 512 of 2048 bytes gives 51200 / 2048 =
            // 25 on the 100-step bar.
            notification.contentView.setProgressBar(R.id.progress_load, 100, progress, false);
            // Clearing DEFAULT_SOUND keeps refreshes silent, so only the first post plays a sound.
            notification.defaults = 0;
            manager.notify(NOTIFICATION_ID, notification);
            mLastUpdateTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onCompleted(String filePath, boolean isContinueDownload) {
        manager.cancel(NOTIFICATION_ID);

        File updateFile = new File(filePath);
        if (updateFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // the installer reads the APK through the app's file provider: a file URI may not leave the app
            intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", updateFile),
                    "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        }
        // The service stops even when no file was found to install.
        stopSelf();
    }

    @Override
    public void onException(Exception e, long soFar, long total) {
        manager.cancel(NOTIFICATION_ID);
        stopSelf();
    }

}
