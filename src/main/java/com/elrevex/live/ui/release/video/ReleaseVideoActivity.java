/*
 * Builds and publishes a post made of text, one video, a cover frame and an optional extra
 * picture. Picking a video saves its first frame as a PNG, starts the video upload through the
 * Tencent upload manager once getAppid returns credentials, and uploads the frame to an OSS bucket
 * through requestImageUtoken and uploadImage. An extra picture goes through that same OSS path.
 * Upload results are kept in shared fields (videoUrl, videoUploadPath, imageUploadPath and the two
 * isUpload flags), which the publish button checks before publishDynamic sends the post and share
 * optionally forwards it to a social platform.
 */
package com.elrevex.live.ui.release.video;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.common.core.utils.BitmapUtil;
import com.common.core.utils.LogTool;
import com.common.core.utils.NetworkUtils;
import com.common.core.utils.SoftKeyboardUtil;
import com.common.core.utils.SpTools;
import com.elrevex.live.utils.PopUtils;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.common.share.bean.ShareConfigBean;
import com.common.share.utils.ShareUtils;
import com.facebook.CallbackManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.bean.release.FeedsResponse;
import com.elrevex.live.bean.release.GetAppIDInfo;
import com.elrevex.live.bean.release.GetBucketKeysInfo;
import com.elrevex.live.bean.TopicItem;
import com.elrevex.live.event.DeleteVideoEvent;
import com.elrevex.live.event.UserIsRefreshDataEvent;
import com.elrevex.live.net.ApiRequest;
import com.elrevex.live.ui.common.PlayerActivityQiNiu;
import com.elrevex.live.ui.photo.MediaItem;
import com.elrevex.live.ui.photo.MediaOptions;
import com.elrevex.live.ui.photo.PhotoPickerIntent;
import com.elrevex.live.ui.photo.SelectModel;
import com.elrevex.live.ui.photo.VideoPickerActivity;
import com.elrevex.live.ui.release.ActivityPickerActivity;
import com.elrevex.live.utils.Share;
import com.elrevex.live.widget.release.VideoProgress;
import com.tencent.upload.Const;
import com.tencent.upload.UploadManager;
import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.data.FileInfo;
import com.tencent.upload.task.impl.VideoUploadTask;

import de.greenrobot.event.EventBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;

import okhttp3.Call;

/**
 * Implements the soft keyboard listener so the bottom bar can be moved above the keyboard in
 * onSoftKeyBoardChange.
 */
public class ReleaseVideoActivity extends BaseActivity implements SoftKeyboardUtil.OnSoftKeyboardChangeListener {

    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Request codes passed to startActivityForResult; onActivityResult also switches on the
     * literal codes 1 and 2.
     */
    private static final int REQUEST_PICK_VIDEO_DURATION = 132;
    private static final int REQUEST_PICK_PHOTO = 128;
    private static final int REQUEST_PICK_ACTIVITY = 133;
    /**
     * Comes from the launching intent. When empty, the activity picker is shown and the current
     * user's uid is put here at publish time.
     */
    String publish_star_id;
    /**
     * Picture keys "pic1" and "pic2" sent to publishDynamic; filled from the uploaded object paths
     * when publish is tapped.
     */
    Map<String, String> bucketKeys = new TreeMap<>();
    Map<String, String> mImagePath = new TreeMap<String, String>();
    private ImageView mSdVideoUploadImg, mIvStart, mIvWb;
    private ImageView closeUploadVideo;
    private SimpleDraweeView mSdVideoUploadVideo;
    private EditText mEtText;
    private TextView tvTopic;
    /**
     * Holds the local path of the saved cover PNG until its OSS upload succeeds, then the
     * "bucket/objectKey" of the uploaded copy.
     */
    private String videoUploadPath;
    /**
     * Local path of the extra picture until its OSS upload succeeds, then its "bucket/objectKey";
     * the publish button checks it only when isUploadImage is true.
     */
    private String imageUploadPath;
    private String videoPath;
    /**
     * Set to "/" + bucket + destination path as soon as getAppid's response arrives, before the
     * video upload finishes; null means no usable video, and the publish button checks for that.
     */
    private String videoUrl;
    /**
     * Set to true by uploadImage's success callback for the cover frame; the publish button
     * refuses to proceed while it is false.
     */
    private Boolean isUploadVideoImg = false;
    private Boolean isUploadImage = false;

    /**
     * Both are created in getAppid's response for each picked video; the cancel button uses the
     * task id to stop the upload.
     */
    private UploadManager uploadManager;
    private VideoUploadTask videoUploadTask;
    private VideoProgress progress;

    private RadioGroup share_radiobutton_contianer;
    CallbackManager callbackManager;
    private boolean isInformationType = false;
    private boolean isStar = false;
    private TopicItem item;
    private PopUtils popUtils;
    private View bottomLayout;
    /**
     * Height reported while the keyboard was hidden, used as the baseline subtracted from later
     * visible heights.
     */
    private int initSoftKeyboardHeight;
    private ImageView release_video_activity_picker;
    private String starNickName;
    private TextView tvTextLength;
    String theme_id;

    @Override
    protected void initView() {
        setContentView(R.layout.release_video);
        // Role "1" marks the user as a star; onWindowFocusChanged uses this to decide whether the
        // first-run tip is shown.
        isStar = ElrevexApplication.get().getUser_2().getRole().equals("1");
        mEtText = (EditText) findViewById(R.id.video_et_text);
        mSdVideoUploadImg = (ImageView) findViewById(R.id.video_upload_image);
        mIvStart = (ImageView) findViewById(R.id.video_iv_start);
        mSdVideoUploadVideo = (SimpleDraweeView) findViewById(R.id.video_upload_video);
        progress = (VideoProgress) findViewById(R.id.video_progress);
        closeUploadVideo = (ImageView) findViewById(R.id.video_finsh);
        mIvWb = (ImageView) findViewById(R.id.video_wb);
        share_radiobutton_contianer = (RadioGroup) findViewById(R.id.share_radiobutton_contianer);
        tvTopic = (TextView) findViewById(R.id.release_video_topic);
        bottomLayout = findViewById(R.id.release_video_bootom_layout);
        tvTextLength = (TextView) findViewById(R.id.release_video_text_length);
        // Caps input at 300 characters so the counter below can never pass "300/300".
        mEtText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        mEtText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box shows the limit "300"; otherwise the count is shown, so 12
                // characters give "12/300".
                int length = mEtText.getText().length();
                if (length == 0) {
                    tvTextLength.setText("300");
                } else
                    tvTextLength.setText("" + length + "/300");
            }
        });
        release_video_activity_picker = (ImageView) findViewById(R.id.release_video_activity_picker);
        release_video_activity_picker.setOnClickListener(this);
        // Registers this activity as listener; onSoftKeyBoardChange is called on each keyboard
        // show or hide.
        SoftKeyboardUtil.observeSoftKeyboard(this, this);

    }

    @Override
    protected void initData() {
        callbackManager = CallbackManager.Factory.create();
        setLeftText("取消");
        setRightText("发布");

        // Optional extras: a theme label, the information-post flag, the star's nickname used when
        // sharing, and a theme id used as topic when no topic is picked.
        String theme = getIntent().getStringExtra("theme");
        isInformationType = getIntent().getBooleanExtra("send_star_information", false);
        starNickName = getIntent().getStringExtra("star_nickname");
        theme_id = getIntent().getStringExtra("theme_id");
        if (isInformationType)
            setTitleText(R.string.publish_information);
        else
            setTitleText(R.string.publish_video);
        if (!TextUtils.isEmpty(theme)) {
            tvTopic.setText(getString(R.string.topic_list_label, theme));
            tvTopic.setVisibility(View.VISIBLE);
        }
        publish_star_id = getIntent().getStringExtra("publish_star_id");
        // The topic picker is offered only when the post is not published for a given star id.
        if (TextUtils.isEmpty(publish_star_id)) {
            release_video_activity_picker.setVisibility(View.VISIBLE);
        } else {
            release_video_activity_picker.setVisibility(View.GONE);
        }
        iv_back.setVisibility(View.GONE);

        activity_titlebar_right_text.setOnClickListener(this);

        mSdVideoUploadImg.setBackgroundResource(R.mipmap.release_video_upload_image);

        // The same resource URI is set again to reset the preview on cancel, on DeleteVideoEvent
        // and on upload failure.
        mSdVideoUploadVideo.setImageURI(Uri.parse("res:///2130903425"));
        mSdVideoUploadImg.setOnClickListener(this);
        mIvStart.setOnClickListener(this);
        mSdVideoUploadVideo.setOnClickListener(this);
        closeUploadVideo.setOnClickListener(this);
        mIvWb.setOnClickListener(this);

        // Registration lets EventBus call onEventMainThread; it is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        // Unregistering before super stops events from reaching an activity being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus calls this on the main thread. On delete it clears the video like the cancel
     * button, but hides the publish text instead of re-enabling it and does not touch the running
     * upload task.
     */
    public void onEventMainThread(DeleteVideoEvent event) {
        if (event.isDelete) {
            mSdVideoUploadVideo.setImageURI(Uri.parse("res:///2130903425"));
            mSdVideoUploadVideo.setClickable(true);
            videoUrl = null;
            mIvStart.setVisibility(View.GONE);
            progress.post(new Runnable() {
                @Override
                public void run() {
                    progress.setVisibility(View.GONE);
                }
            });
            closeUploadVideo.setVisibility(View.GONE);
            activity_titlebar_right_text.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_titlebar_left:
                finish();
                break;
            case R.id.activity_titlebar_right_text:
                // Each network-dependent action stops with a toast when no network is available.
                if (!NetworkUtils.isNetworkAvailable()) {
                    showToast(R.string.str_net_not_availabe);
                    break;
                }
                // Publishing needs, in order, non-empty text, a videoUrl from getAppid, a cover
                // path, no dialog already open, and a finished cover upload; each failed check
                // shows its own toast.
                if (!TextUtils.isEmpty(mEtText.getText().toString())) {
                    if (videoUrl != null) {
                        if (!TextUtils.isEmpty(videoUploadPath)) {
                            // The open, non-cancellable dialog blocks a second publish while the
                            // first request is running.
                            if (!isDialogShow()) {
                                if (isUploadVideoImg) {
                                    showDialogNotCanDismiss(getResources().getString(R.string.upload_video_processing));
                                    // With an uploaded extra picture it becomes pic1 and the cover
                                    // becomes pic2; otherwise the cover alone is pic1.
                                    if (!TextUtils.isEmpty(imageUploadPath) && isUploadImage) {
                                        bucketKeys.put("pic1", imageUploadPath);
                                        bucketKeys.put("pic2", videoUploadPath);
                                    } else {
                                        bucketKeys.put("pic1", videoUploadPath);
                                    }
                                    if (TextUtils.isEmpty(publish_star_id)) {
                                        publish_star_id = ElrevexApplication.get().getUser_2().getUid();
                                    }
                                    // Feed type 4 is passed for every post published from this
                                    // screen.
                                    publishDynamic(publish_star_id, bucketKeys, 4, mEtText.getText().toString(), videoUrl);
                                } else {
                                    LogTool.e("上传图片出错");
                                    showToast(getResources().getString(R.string.upload_video_server_error));
                                }
                            }
                        } else {
                            LogTool.e("用户还没有选择视频");
                            showToast(getResources().getString(R.string.upload_video_error));
                        }
                    } else {
                        LogTool.e("获取AppID接口出错,上传小视频出错");
                        showToast(getResources().getString(R.string.upload_video_is_null));
                    }
                } else {
                    showToast(getResources().getString(R.string.upload_txt_is_null));
                }
                break;
            case R.id.release_video_activity_picker:
                if (!NetworkUtils.isNetworkAvailable()) {
                    showToast(R.string.str_net_not_availabe);
                    break;
                }
                Intent intent = new Intent(this, ActivityPickerActivity.class);
                startActivityForResult(intent, REQUEST_PICK_ACTIVITY);
                break;
            case R.id.video_upload_image:
                if (!NetworkUtils.isNetworkAvailable()) {
                    showToast(R.string.str_net_not_availabe);
                    break;
                }
                PhotoPickerIntent ppIntent = new PhotoPickerIntent(this);
                // Single selection with the camera entry hidden; the result returns under
                // REQUEST_PICK_PHOTO.
                ppIntent.setSelectModel(SelectModel.SINGLE);
                ppIntent.setShowCarema(false); // 不显示拍照
                startActivityForResult(ppIntent, REQUEST_PICK_PHOTO);
                break;
            case R.id.video_upload_video:
                if (!NetworkUtils.isNetworkAvailable()) {
                    showToast(R.string.str_net_not_availabe);
                    break;
                }
                MediaOptions.Builder builder = new MediaOptions.Builder();
                // The value handed to setMaxVideoDuration is 500 * 1024 * 1024 = 524288000, passed
                // as-is to the picker options.
                MediaOptions options = builder.selectVideo().canSelectMultiVideo(false).setMaxVideoDuration(500 * 1024 * 1024).build();
                Intent intentVideo = new Intent(this, VideoPickerActivity.class);
                intentVideo.putExtra("data", options);
                startActivityForResult(intentVideo, REQUEST_PICK_VIDEO_DURATION);
                break;
            case R.id.video_iv_start:
                // Plays the picked local file; videoPath is null until a video has been picked.
                if (videoPath != null) {
                    Intent i = new Intent(this, PlayerActivityQiNiu.class);
                    i.putExtra("isMp4", "true");
                    i.putExtra("videoPath", videoPath);
                    startActivity(i);
                } else {
                    LogTool.e("播放路径为空");
                }

                break;
            // Resets the preview, clears videoUrl and re-enables publishing; an upload already
            // running is paused and then cancelled by its task id.
            case R.id.video_finsh:
                showToast("取消上传");
                mSdVideoUploadVideo.setImageURI(Uri.parse("res:///2130903425"));
                mSdVideoUploadVideo.setClickable(true);
                videoUrl = null;
                setTopRightTxtEnable(true);
                mIvStart.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
                closeUploadVideo.setVisibility(View.GONE);
                // The task is null until getAppid's response has created it.
                if (videoUploadTask != null) {
                    int taskId = videoUploadTask.getTaskId();
                    uploadManager.pause(taskId);
                    uploadManager.cancel(taskId);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding to the Facebook CallbackManager lets share logins started from this screen
        // deliver their result.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Resolves the returned content URI through MediaStore, previews it and uploads it
                // as the extra picture.
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    imageUploadPath = getRealPathFromURI(uri);
                    mSdVideoUploadImg.setImageURI(Uri.parse(imageUploadPath));
                    requestImageUtoken(imageUploadPath);
                }
                break;
            // A picked video is previewed, the progress bar is reset to 0 and publishing is
            // disabled until the upload succeeds or fails. The frame is then saved as the cover,
            // getAppid starts the video upload and requestImageUtoken uploads the cover.
            case REQUEST_PICK_VIDEO_DURATION:
                if (resultCode == RESULT_OK) {
                    MediaItem item = data.getParcelableExtra("data");
                    videoPath = item.getPathOrigin(this);
                    mSdVideoUploadVideo.setImageURI(Uri.parse("file://" + videoPath));
                    progress.setProgress(0);
                    progress.post(new Runnable() {
                        @Override
                        public void run() {
                            progress.setVisibility(View.VISIBLE);
                        }
                    });

                    mIvStart.setVisibility(View.VISIBLE);
                    mSdVideoUploadVideo.setClickable(false);
                    setTopRightTxtEnable(false);
                    closeUploadVideo.setVisibility(View.VISIBLE);
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    media.setDataSource(videoPath);
                    // 得到第一帧图片，缩略图
                    Bitmap bitmap = media.getFrameAtTime();
                    // The fixed name "temp.png" means every pick overwrites the same file in the
                    // Download folder.
                    videoUploadPath = BitmapToSDCard(bitmap, "temp.png", 90);
                    getAppid();
                    requestImageUtoken(videoUploadPath);
                }
                break;
            // Same steps as the picker result above, but the path comes from a content URI and the
            // publish text is not disabled.
            case 2:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    videoPath = getRealPathFromURI(uri);

                    Log.e("绝对路径：", videoPath);
                    mSdVideoUploadVideo.setImageURI(Uri.parse("file://" + videoPath));
                    progress.setProgress(0);
                    progress.post(new Runnable() {
                        @Override
                        public void run() {
                            progress.setVisibility(View.VISIBLE);
                        }
                    });

                    mIvStart.setVisibility(View.VISIBLE);
                    mSdVideoUploadVideo.setClickable(false);
                    closeUploadVideo.setVisibility(View.VISIBLE);
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    media.setDataSource(videoPath);
                    // 得到第一帧图片，缩略图
                    Bitmap bitmap = media.getFrameAtTime();
                    videoUploadPath = BitmapToSDCard(bitmap, "temp.png", 90);
                    getAppid();
                    requestImageUtoken(videoUploadPath);
                }
                break;
            // Only the first returned path is used; the preview shows a bitmap decoded by
            // BitmapUtil.getimage while the original path is uploaded.
            case REQUEST_PICK_PHOTO:
                if (resultCode == RESULT_OK) {
                    List<String> photos = null;
                    if (data != null) {
                        photos = data.getStringArrayListExtra("select_result");
                    }
                    if (photos.size() > 0) {
                        imageUploadPath = photos.get(0);
                        Bitmap b = BitmapUtil.getimage(imageUploadPath);
                        mSdVideoUploadImg.setImageBitmap(b);
                        requestImageUtoken(photos.get(0));
                    }
                }
                break;
            // A picked topic's id takes precedence over theme_id in publishDynamic.
            case REQUEST_PICK_ACTIVITY:
                if (resultCode == RESULT_OK) {
                    item = (TopicItem) data.getSerializableExtra("data");
                    tvTopic.setText(getString(R.string.topic_list_label, item.getContent()));
                    if (item != null)
                        tvTopic.setVisibility(View.VISIBLE);
                    else
                        tvTopic.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Enabling also makes the text visible and yellow; disabling greys it out but leaves its
     * visibility unchanged.
     */
    private void setTopRightTxtEnable(boolean isEnable) {
        if (isEnable) {
            activity_titlebar_right_text.setVisibility(View.VISIBLE);
            activity_titlebar_right_text.setEnabled(true);
            activity_titlebar_right_text.setTextColor(getResources().getColor(R.color.yellow));
        } else {
            activity_titlebar_right_text.setEnabled(false);
            activity_titlebar_right_text.setTextColor(getResources().getColor(R.color.color_CBCBCB));
        }
    }

    /**
     * 获取appID
     */
    public void getAppid() {

        // Fetches video upload credentials, then builds the uploader and task in the same
        // response.
        ApiRequest.getInstance().getAppid(
                new GenericsCallback<GetAppIDInfo>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        handleException(e);
                    }

                    @Override
                    public void onResponse(GetAppIDInfo result, int id) {
                        // Only status 1 with a body starts an upload; every other status leaves
                        // videoUrl null, so publishing reports a missing video.
                        if (result.getHead() != null) {
                            if (result.getHead().getStatus() == 1 && result.getBody() != null) {
                                LogTool.e(result.getBody().getAppId() + "\n" + result.getBody().getBucket() + "\n" + result.getBody().getUpPath() + "\n");
                                uploadManager = new UploadManager(ReleaseVideoActivity.this, result.getBody().getAppId(), Const.FileType.Video, "qcloudvideo");
                                // Takes the extension including its dot, so videoPath must contain
                                // a "."; lastIndexOf returning -1 would make substring throw.
                                String format = videoPath.substring(videoPath.lastIndexOf("."), videoPath.length());
                                // Destination is upPath + a dashless UUID + extension; with upPath
                                // "/v/" and "a.mp4" it gives "/v/<32 hex chars>.mp4", and with
                                // bucket "bkt" videoUrl becomes "/bkt/v/<32 hex chars>.mp4".
                                String destFilePath = result.getBody().getUpPath() + UUID.randomUUID().toString().trim().replaceAll("-", "") + format;
                                videoUrl = "/" + result.getBody().getBucket() + destFilePath;
                                videoUploadTask = new VideoUploadTask(result.getBody().getBucket(), videoPath, destFilePath,
                                        "测试小视频", null, new IUploadTaskListener() {

                                    @Override
                                    public void onUploadSucceed(FileInfo fileInfo) {
                                        // Posting through the progress view runs the UI changes on
                                        // the main thread, whichever thread the upload callback
                                        // arrives on.
                                        progress.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                progress.setProgress(100);
                                                progress.setVisibility(View.GONE);
                                                closeUploadVideo.setVisibility(View.GONE);
                                                setTopRightTxtEnable(true);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onUploadStateChange(ITask.TaskState taskState) {

                                    }

                                    @Override
                                    public void onUploadFailed(int ret, String msg) {
                                        LogTool.e("Demo", "上传结果:失败! ret:" + ret + " msg:" + msg);
                                        progress.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                setTopRightTxtEnable(true);
                                                // On failure the preview is reset and videoUrl is
                                                // cleared.
                                                mSdVideoUploadVideo.setImageURI(Uri.parse("res:///2130903425"));
                                                videoUrl = null;
                                            }
                                        });
                                    }

                                    @Override
                                    public void onUploadProgress(long totalSize, long sendSize) {
                                        // Multiplying by a float avoids integer division:
                                        // 3,000,000 sent of 12,000,000 gives 100 * 3000000 /
                                        // 12000000.0 = 25.
                                        final long percent = (long) (100 * sendSize / (totalSize * 1.0f));
                                        LogTool.e("Demo", "上传进度: " + percent + "%");
                                        progress.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                progress.setProgress((int) percent);
                                            }
                                        });
                                    }
                                });
                                // The sign from the same response authorises this task; the upload
                                // starts only once it is set.
                                videoUploadTask.setAuth(result.getBody().getSign());
                                uploadManager.upload(videoUploadTask);

                            } else if (result.getHead().getStatus() == 2) {
                                LogTool.e(TAG, "2,参数错误");
                            } else if (result.getHead().getStatus() == 3) {
                                LogTool.e(TAG, "3,后台处理异常，不显示给用户");
                            } else if (result.getHead().getStatus() == 4) {
                                LogTool.e(TAG, "4,业务逻辑异常，可直接显示给用户");
                                showToast(result.getHead().getMsg());
                            } else if (result.getHead().getStatus() == 5) {
                                LogTool.e(TAG, "5,超时，强制登出重新生成");
                            } else if (result.getHead().getStatus() == 6) {
                                LogTool.e(TAG, "6,其他需要特殊处理的业务异常");
                            } else {
                                showToast("登陆失败");
                            }

                        }
                    }
                });
    }

    /**
     * Each upload asks the server for fresh temporary OSS credentials; path is captured so the
     * callback knows which file to send.
     */
    public void requestImageUtoken(final String path) {
        ApiRequest.getInstance().requestUploadImageUtoken(
                new GenericsCallback<GetBucketKeysInfo>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        handleException(e);
                    }

                    @Override
                    public void onResponse(GetBucketKeysInfo response, int id) {
                        uploadImage(response, path);
                    }
                });
    }

    public void uploadImage(GetBucketKeysInfo result, final String upLoadPath) {
        // Without credentials the upload is abandoned with a toast, and the matching isUpload flag
        // stays false.
        if (result == null || result.getBody() == null) {
            showToast(R.string.str_server_exception);
            return;
        }
        // Same extension rule as in getAppid: the new name is a dashless UUID plus the original
        // extension, such as "<32 hex chars>.png".
        String format = upLoadPath.substring(upLoadPath.lastIndexOf("."), upLoadPath.length());
        String fileame = UUID.randomUUID().toString().trim().replaceAll("-", "") + format;
        String bucketKey = result.getBody().getBucketKey();
        // Drops the first character of the returned key, so "/feed/" becomes "feed/", and the
        // object key becomes "feed/<uuid>.png".
        String objectKey = bucketKey.substring(1, bucketKey.length());
        // The image is re-encoded through BitmapUtil into the cache directory under the new name,
        // and that copy is what gets uploaded.
        Bitmap bitmap = BitmapUtil.getimage(upLoadPath);
        File parent = getCacheDir();
        File file = new File(parent, fileame);
        BitmapUtil.saveBitmap(parent.getAbsolutePath(), file.getAbsolutePath(), bitmap);

        // Builds the client from the temporary key id, secret and security token in the response,
        // against the endpoint it names.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(result.getBody().getAccessKeyId(),
                result.getBody().getAccessKeySecret(), result.getBody().getSecurityToken());

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // connection timeout 15s
        conf.setSocketTimeout(15 * 1000); // socket timeout 15s
        conf.setMaxConcurrentRequest(5); // max concurrent requests
        conf.setMaxErrorRetry(2); // max retries
        OSS oss = new OSSClient(ElrevexApplication.get(), result.getBody().getEndpoint(), credentialProvider, conf);

        // 创建上传请求
        PutObjectRequest put = new PutObjectRequest(result.getBody().getBucketName(), objectKey + fileame, file.getAbsolutePath());
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        // Upload runs asynchronously, so the fields updated in onSuccess change after uploadImage
        // has already returned.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogTool.e("上传图片成功，成功获取：" + request.getBucketName() + "/" + request.getObjectKey());
                // The path is matched against the fields that still hold local paths. If the user
                // has picked another file meanwhile, neither matches and the result is dropped; if
                // both fields hold the same path, the picture branch wins.
                if (upLoadPath.equals(imageUploadPath)) {
                    // Replaces the local path with "bucketName/objectKey", the form that is later
                    // sent as pic1 or pic2.
                    imageUploadPath = request.getBucketName() + "/" + request.getObjectKey();
                    isUploadImage = true;
                } else if (upLoadPath.equals(videoUploadPath)) {
                    videoUploadPath = request.getBucketName() + "/" + request.getObjectKey();
                    isUploadVideoImg = true;
                }
                // Other EventBus subscribers are told to refresh their data after each successful
                // image upload.
                UserIsRefreshDataEvent event = new UserIsRefreshDataEvent();
                event.isRefreshData = true;
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    showToast(R.string.net_fail);

                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                    showToast(R.string.str_server_exception);
                }
            }
        });
        for (Map.Entry<String, String> entry : mImagePath.entrySet()) {
        }
    }

    /**
     * When pic1 is empty, pic2 is moved into pic1 and removed, so the first picture key is always
     * filled if any picture is present.
     */
    public void publishDynamic(String starUid, Map<String, String> pics, int feedType, String titile, String videoUrl) {
        if (TextUtils.isEmpty(pics.get("pic1"))) {
            pics.put("pic1", pics.get("pic2"));
            pics.remove("pic2");
        }
        String topicId = null;
        // A topic picked on this screen overrides the theme_id extra; with neither set, topicId
        // stays null.
        if (item == null) {
            topicId = theme_id;
        } else {
            topicId = item.getId();
        }
        ApiRequest.getInstance().publishDynamicRequest(starUid, pics, feedType, titile, videoUrl, topicId, new GenericsCallback<FeedsResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                hideDialog();
                handleException(e);
            }

            @Override
            public void onResponse(FeedsResponse result, int id) {
                if (result != null) {
                    // Status 1 shares the new feed through the selected platform, using its fid
                    // and cover URL, and then closes the screen; any other status keeps the screen
                    // open and shows the server message after the fixed failure text.
                    if (result.getHead().getStatus() == 1) {
                        showToast(R.string.str_star_dynamic_succeed);
                        String fid = result.getBody().getFid();
                        String cover_url = result.getBody().getCover_url();
                        share(fid, titile, cover_url);
                        hideDialog();
                        finish();
                    } else {
                        hideDialog();
                        showToast(getResources().getString(R.string.str_star_dynamic_failed) + result.getHead().getMsg());
                    }
                } else {
                    hideDialog();
                }
            }
        });
    }

    /**
     * Maps the checked radio button to a platform name; with no button checked the id matches no
     * case, platform stays null and nothing is shared.
     */
    private void share(String fid, String title, String pics) {
        String platform = null;
        ShareConfigBean shareConfigItem;
        switch (share_radiobutton_contianer.getCheckedRadioButtonId()) {
            case R.id.share_wx:
                platform = Wechat.NAME;
                break;
            case R.id.share_wxf:
                platform = WechatMoments.NAME;
                break;
            case R.id.share_qq:
                platform = QQ.NAME;
                break;
            case R.id.share_qq_zone:
                platform = QZone.NAME;
                break;
            case R.id.share_wb:
                platform = SinaWeibo.NAME;
                break;
            case R.id.facebook:
                platform = Facebook.NAME;
                break;
            case R.id.twitter:
                platform = Twitter.NAME;
                break;


        }


        if (platform != null && !"".equals(platform)) {
            // Information posts use share template "9", other posts template "2"; a null template
            // skips sharing.
            if (isInformationType) {
                shareConfigItem = ShareUtils.getInstance().getNewShareConfigItem("9");
            } else {
                shareConfigItem = ShareUtils.getInstance().getNewShareConfigItem("2");
            }

            if (shareConfigItem != null) {
                // The cover URL from the publish response becomes the share icon when present.
                if (pics != null)
                    shareConfigItem.setIcon(pics);
                // The template placeholders {fid}, {nickname}, {title} and {desc} are replaced
                // using regex replaceAll. Inserted values are quoted so "$" and "\" are copied
                // literally.
                shareConfigItem.setShareUrl(shareConfigItem.getShareUrl().replaceAll("\\{fid\\}", Matcher.quoteReplacement(fid)));
                shareConfigItem.setTitle(shareConfigItem.getTitle().replaceAll("\\{nickname\\}", Matcher.quoteReplacement(ElrevexApplication.get().getUser_2().getNickname()))
                        .replaceAll("\\{title\\}", Matcher.quoteReplacement(title)));
                shareConfigItem.setFid(fid);
                // The content uses the star's nickname for information posts and the user's own
                // nickname otherwise, while the title always uses the user's own nickname.
                String nickName = ElrevexApplication.get().getUser_2().getNickname();
                if (isInformationType)
                    nickName = starNickName;
                shareConfigItem.setContent(shareConfigItem.getContent().replaceAll("\\{nickname\\}", Matcher.quoteReplacement(nickName))
                        .replaceAll("\\{title\\}", Matcher.quoteReplacement(title))
                        .replaceAll("\\{desc\\}", Matcher.quoteReplacement(title)));
                // Passes callbackManager so a Facebook share can report back through
                // onActivityResult.
                new Share(context, shareConfigItem, callbackManager).oneKeyShare(platform);
            }
        }
    }

    /**
     * Writes the bitmap as PNG to a "Download" folder under external storage and returns the
     * file's absolute path whether or not the write succeeded. For PNG, Android ignores the
     * quality argument, so the 90 passed in has no effect.
     */
    private String BitmapToSDCard(Bitmap rawBitmap, String fileName, int quality) {

        // 在SD卡根目录创建Download文件夹
        File dirFile = new File(getSDCardPath() + File.separator + "Download/");
        // 如果文件夹不存在就创建一个
        if (!dirFile.exists())
            dirFile.mkdir();

        File saveFile;
        String saveFilePaht;
        saveFilePaht = dirFile + File.separator + fileName;
        saveFile = new File(saveFilePaht);

        FileOutputStream fileOutputStream;
        // 文件输出流
        try {
            fileOutputStream = new FileOutputStream(saveFile);
            BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream); // 建立缓冲区
            if (bos != null)
                rawBitmap.compress(Bitmap.CompressFormat.PNG, quality, bos);
            bos.flush();
            bos.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return saveFile.getAbsolutePath();
    }

    /**
     * 获取SDCard的目录路径，未挂载时返回null
     */
    private String getSDCardPath() {
        String SDCardPath = null;
        // 判断sdcard是否存在
        boolean IsSDcardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (IsSDcardExist) {
            SDCardPath = Environment.getExternalStorageDirectory().toString();
        }
        return SDCardPath;
    }

    /**
     * Reads the MediaStore DATA column for the URI and returns null when the cursor has no row;
     * the query must return a non-null cursor.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        cursor.close();
        return res;
    }

    /**
     * Same lookup with an optional selection; the finally block closes the cursor on every path,
     * including the early return, and null is returned when there is no cursor or no row.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {

        Cursor cursor = null;
        final String column = MediaStore.Images.Media.DATA;
        final String[] projection = {column};

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    @Override
    public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
        // A hidden keyboard sets the baseline and resets the margin; a visible one raises the bar
        // by the difference. A baseline of 120 and a visible height of 900 give a bottom margin of
        // 780.
        if (bottomLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
            if (visible) {
                params.bottomMargin = softKeybardHeight - initSoftKeyboardHeight;
            } else {
                initSoftKeyboardHeight = softKeybardHeight;
                params.bottomMargin = 0;
            }

            bottomLayout.setLayoutParams(params);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The tip shows once per user id, for non-star users or on information posts; saving false
        // under the per-user key keeps later focus changes from showing it again.
        if ((!isStar || isInformationType) && (Boolean) SpTools.getValue(this, "is_first_for_release_video_" + ElrevexApplication.get().getUser_2().getUid(), true)) {
            if (popUtils == null)
                popUtils = new PopUtils();
            popUtils.showPop(this, R.layout.layout_pop_2, 0, mSdVideoUploadImg, true, null);
            SpTools.saveValue(this, "is_first_for_release_video_" + ElrevexApplication.get().getUser_2().getUid(), false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the tip popup if it is showing; only a second press leaves the screen.
        if (popUtils != null && popUtils.isShowing())
            popUtils.disPop();
        else
            super.onBackPressed();
    }
}
