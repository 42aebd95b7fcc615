/*
 * Decides whether one small video may be downloaded, starts that download, and tracks it in a
 * shared singleton registry, TasksManager. Each controller is built for one video URL: the
 * constructor asks TasksManager for a model (id, URL, target path) and reads the download status.
 * downLoadVideo runs no checks itself; judgeLoadVideo holds them. downLoadVideo registers the task
 * and the current model in TasksManager and then starts it. The listener removes the task from the
 * registry on error, pause or completion, so TasksManager.isLoading reports whether any download
 * from any controller is still registered.
 */
package com.elrevex.live.ui.smallvideo.download;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.SparseArray;

import com.common.core.utils.NetworkUtils;
import com.common.core.utils.ToastUtils;
import com.common.filedownloader.BaseDownloadTask;
import com.common.filedownloader.FileDownloadConnectListener;
import com.common.filedownloader.FileDownloadListener;
import com.common.filedownloader.FileDownloadSampleListener;
import com.common.filedownloader.FileDownloader;
import com.common.filedownloader.util.FileDownloadUtils;
import com.common.http.basecore.utils.LogInfo;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;

import java.io.File;

/**
 * @description 拉近直播视频下载控制类
 */
public class SmallVideoDownloadController {
    /**
     * Passed with the URL to getMP4SaveFileExternalStorageDirectoryPath in createPath to form each
     * target file path.
     */
    public final static String SMALL_VIDEO_DOWN_LOAD_PATH = "/lajinlive/ElrevexVideo";

    /*视频单位B 100M*/
    private static long SIZE_100M = 100 * 1024 * 1024;

    /**
     * The model for the constructor's URL. The no-arg constructor leaves it null, so such an
     * instance can only use the members that never read model: isUnAvailableExternalStorageSize
     * and downLoadVideo(TasksManagerModel).
     */
    private TasksManagerModel model;
    /**
     * Last value read from TasksManager.getStatus; the constructor, judgeLoadVideo and
     * isDownLoadCompleted each read it again.
     */
    private int status;

    private Activity activity;


    /**
     * Name of the last download stage and the last whole-number percent, written by the
     * constructor and the listener callbacks.
     */
    private String statusTips = "";
    private int percentTips = 0;

    /**
     * One listener per controller, attached to every task this controller starts.
     */
    private FileDownloadListener taskDownloadListener = new FileDownloadSampleListener() {

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.pending(task, soFarBytes, totalBytes);
            statusTips = "pending";
            upDateUI();

        }

        @Override
        protected void started(BaseDownloadTask task) {
            super.started(task);
            statusTips = "started";
            upDateUI();
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            statusTips = "connected";
            upDateUI();
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.progress(task, soFarBytes, totalBytes);
            // The float cast avoids integer division: 25 MB of 100 MB gives 0.25 and then 25,
            // where int division would give 0.
            final float percent = soFarBytes
                    / (float) totalBytes;
            final int percentInt = (int) (percent * 100);
            percentTips = percentInt;
            upDateUI();

        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            super.error(task, e);
            LogInfo.log("geny", "downLoadVideo error == " + e.getMessage());
            // Removing the failed task empties its slot, so isLoading can turn false again and a
            // later judgeLoadVideo is no longer blocked by it.
            TasksManager.getImpl().removeTask(task.getId());
            statusTips = "error";
            upDateUI();
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.paused(task, soFarBytes, totalBytes);
            // A paused task also leaves the registry, so it no longer counts as loading.
            // TasksManager.pause ends up here.
            TasksManager.getImpl().removeTask(task.getId());
            statusTips = "paused";
            upDateUI();
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            super.completed(task);
            TasksManager.getImpl().removeTask(task.getId());
            // Only completion clears the current model. Error and pause leave it set, so
            // isStopNetworkNotAvailable can still return true after them.
            TasksManager.getImpl().completed();
            statusTips = "completed";
            percentTips = 100;
            upDateUI();

            // The toast is skipped when the activity is gone or closing. The media-scan broadcast
            // below still goes out through the application context.
            if (activity != null && !activity.isFinishing()) {
                ToastUtils.showToast(R.string.player_tips_download_success);
            }

            Uri localUri = Uri.parse("file://" + task.getTargetFilePath());
            Intent localIntent = new Intent(
                    "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            localIntent.setData(localUri);
            ElrevexApplication.get()
                    .sendBroadcast(localIntent);
        }
    };

    private void upDateUI() {

    }

    public SmallVideoDownloadController(Activity activity, String url) {
        // The URL must be non-empty: get returns null for an empty URL, and the next statement
        // reads the model's id.
        model = TasksManager.getImpl()
                .get(url);
        status = TasksManager.getImpl()
                .getStatus(model.getId(), model.getPath());
        this.activity = activity;
        // -3: 已完成, 3 / -2: 下载中
        if (status == -3) {
            statusTips = "completed";
        } else if (status == 3 || status == -2) {
            statusTips = "progress";
        } else if (TasksManager.getImpl().isLoading()) {
            // Reached only when this video is neither complete nor in progress, so the registered
            // task belongs to another video.
            statusTips = "others loading";
        }
        upDateUI();
    }

    public SmallVideoDownloadController() {

    }

    /**
     * 判断可用的存储卡空间
     */
    public boolean isUnAvailableExternalStorageSize(long unavailabelsize) {
        File sdcard_filedir = Environment
                .getExternalStorageDirectory();//得到sdcard的目录作为一个文件对象
        String usedsize = sdcard_filedir.getPath();
        StatFs statFs = new StatFs(usedsize);
        long blocSize = statFs.getBlockSize();//获取block的SIZE 字节数
        long available = statFs.getAvailableBlocks();//可使用的Block 的数量
        // Free bytes are block size times available blocks. For example, 4096 × 20000 =
        // 81,920,000, which is below 100 MB (104,857,600), so the method returns true.
        long exterformSize = blocSize * available;
        // Free space exactly equal to the threshold also counts as unavailable.
        if (exterformSize <= unavailabelsize) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 下载视频
     */
    public void downLoadVideo() {
        ToastUtils.showToast(R.string.player_tips_download_start);
        // Uses the controller's own model, so this overload needs the URL constructor.
        downLoadVideo(model);

    }

    /**
     * 下载视频
     */
    public void downLoadVideo(TasksManagerModel modelTemp) {
        // The task saves to the model's path and reports to this controller's listener.
        BaseDownloadTask task = FileDownloader.getImpl().create(modelTemp.getUrl())
                .setPath(modelTemp.getPath())
                .setCallbackProgressTimes(100)
                .setListener(taskDownloadListener);
        LogInfo.log("geny", "downLoadVideo getUr ==" + modelTemp.getUrl());
        LogInfo.log("geny", "downLoadVideo getPath == " + modelTemp.getPath());

        // The task is registered under its own id before start, so isLoading is true while it
        // runs, and the listener removes it by the same id.
        TasksManager.getImpl().addTask(task);
        TasksManager.getImpl()
                .addCurrentModel(modelTemp);
        task.start();
    }

    /**
     * 检测视频下载的条件
     */
    public boolean judgeLoadVideo() {
        boolean canDownload = false;
        // Status is read again rather than taken from the constructor, since downloads may have
        // started or finished in between.
        status = TasksManager.getImpl()
                .getStatus(model.getId(), model.getPath());
        LogInfo.log("geny", "status == " + status);
        // The checks run in order and the first match shows its toast. Only when none match does
        // the method return true.
        if (status == -3) {
            ToastUtils.showToast(R.string.player_tips_download_success);
        } else if (isUnAvailableExternalStorageSize(
                SIZE_100M)) {
            ToastUtils.showToast(R.string.player_tips_download_unavailable_sdcard_size);
        } else if (NetworkUtils.getNetType() == NetworkUtils.NET_2G ||
                NetworkUtils.getNetType() == NetworkUtils.NET_3G || NetworkUtils.getNetType() == NetworkUtils.NET_4G) {
            // 移动网络
            ToastUtils.showToast(R.string.player_tips_download_mobile_net);
        } else if (status == 3
                || status == -2) {
            // This check comes after the storage and network checks, so a running download of this
            // same video on 2G, 3G or 4G is reported as a mobile-network refusal. Any other
            // network type passes the network check.
            ToastUtils.showToast(R.string.player_tips_download_now);
        } else if (TasksManager.getImpl()
                .isLoading()) {//判断是否有正在下载的任务
            // Any registered task blocks a new one, so downloads approved here never overlap.
            ToastUtils.showToast(R.string.player_tips_download_other_now);
        } else if (!model.getUrl().endsWith(".mp4")) {
            // The URL check comes last, so a non-.mp4 URL is reported only once every other
            // condition passes.
            ToastUtils.showToast(R.string.player_tips_undownload);
        } else {
            canDownload = true;
        }
        return canDownload;
    }


    public boolean isDownLoadCompleted() {
        // 当前下载任务已经完成
        status = TasksManager.getImpl()
                .getStatus(model.getId(), model.getPath());

        // Reads the status again and treats -3 as complete, the same code the constructor and
        // judgeLoadVideo use.
        return status == -3;
    }

    /**
     * Model
     */
    public static class TasksManagerModel {
        public final static String ID = "id";
        public final static String NAME = "name";

        public final static String URL = "url";
        public final static String PATH = "path";

        /**
         * The id comes from FileDownloadUtils.generateId(url, path) and is the key for getStatus
         * and the registry.
         */
        private int id;
        /**
         * Set to the URL's hashCode plus ".mp4". The target path is built separately by
         * createPath.
         */
        private String name;

        private String url;
        private String path;

        /**
         * Private, so only code inside SmallVideoDownloadController can create models, which here
         * is TasksManager.addTask.
         */
        private TasksManagerModel() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    /**
     * Tasks
     */
    public static class TasksManager {

        /**
         * Created eagerly when the class loads. getImpl always returns this same instance, so
         * every controller shares the registry and the current model.
         */
        public static TasksManager instence = new TasksManager();

        public static TasksManager getImpl() {
            return instence;
        }

        /**
         * Tasks keyed by task id. Any entry makes isLoading true.
         */
        private SparseArray<BaseDownloadTask> taskSparseArray = new SparseArray<>();

        /**
         * Model of the most recently started download. Only completed() clears it.
         */
        private TasksManagerModel currentModel;

        private boolean stopNetworkNotAvailable = false;

        public void addTask(final BaseDownloadTask task) {
            taskSparseArray.put(task.getId(), task);
        }

        public void removeTask(final int id) {
            taskSparseArray.remove(id);
        }

        public void completed() {
            currentModel = null;
        }

        public void releaseTask() {
            taskSparseArray.clear();
        }

        public boolean isLoading() {
            return taskSparseArray.size() != 0;
        }

        public TasksManagerModel getCurrentModel() {
            return currentModel;
        }

        public void addCurrentModel(TasksManagerModel model) {
            currentModel = model;
        }

        public void pause() {
            if (isLoading()) {
                // Pauses only the entry at index 0, which is the lowest id, because SparseArray
                // keeps its keys sorted.
                FileDownloader.getImpl()
                        .pause(taskSparseArray
                                .valueAt(0)
                                .getId());
            }
        }

        public boolean isStopNetworkNotAvailable() {
            // True only when the flag is set and a current model still exists.
            return stopNetworkNotAvailable && currentModel != null;
        }

        public void setStopNetworkNotAvailable(
                boolean stopNetworkNotAvailable) {
            this.stopNetworkNotAvailable =
                    stopNetworkNotAvailable;
        }

        public void netUnActive() {
            // The flag is set even when nothing is downloading. The toast appears only if a
            // current model exists.
            stopNetworkNotAvailable = true;
            if (currentModel != null) {
                ToastUtils.showToast(R.string.player_tips_net_unactive);
            }
        }

        public void changeMoblieNet() {
            ToastUtils.showToast(R.string.player_tips_change_mobile_net);
        }

        private FileDownloadConnectListener listener;

        private void unregisterServiceConnectionListener() {
            FileDownloader.getImpl()
                    .removeServiceConnectListener(listener);
            listener = null;
        }

        public void onCreate() {
            // Binds the download service only when it is not already connected, so calling this
            // again does not bind twice.
            if (!FileDownloader.getImpl()
                    .isServiceConnected()) {
                FileDownloader.getImpl()
                        .bindService();
            }
        }

        /**
         * Unregisters the connection listener first, then clears the task registry, which makes
         * isLoading false.
         */
        public void onDestroy() {
            unregisterServiceConnectionListener();
            releaseTask();
        }


        public TasksManagerModel get(final String url) {
            // Nothing is looked up: each call builds a new model through addTask(url).
            return addTask(url);
        }

        public int getStatus(final int id, final String path) {
            return FileDownloader.getImpl()
                    .getStatus(id, path);
        }

        public TasksManagerModel addTask(final String url) {
            return addTask(url, createPath(url));
        }

        public
        TasksManagerModel
        addTask(final String
                        url,
                final String path) {
            TasksManagerModel model;
            // An empty URL, or an empty path (createPath returns null for an empty URL), yields a
            // null model.
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
                model =
                        null;
            } else {
                LogInfo
                        .log("geny", "path === " + path);
                int id = FileDownloadUtils.generateId(url,
                        path);
                model =
                        new TasksManagerModel();
                model.setId(id);
                // For example, a URL with hashCode 12345 gets the name "12345.mp4".
                model.setName(String.valueOf(url.hashCode())
                        + ".mp4");
                model.setUrl(url);
                model.setPath(path);
            }
            return model;
        }

        public String createPath(final String url) {
            if (TextUtils.isEmpty(url)) {
                return null;
            } else {
                // Delegates to FileDownloadUtils to build the save path for this URL under
                // SMALL_VIDEO_DOWN_LOAD_PATH.
                return FileDownloadUtils
                        .getMP4SaveFileExternalStorageDirectoryPath(SMALL_VIDEO_DOWN_LOAD_PATH, url);
            }
        }
    }

    public String getLocalVideoPath() {
        // This is the download target path, the same file that the completion broadcast hands to
        // the media scanner.
        String path = model.getPath();
        return path;
    }
}
