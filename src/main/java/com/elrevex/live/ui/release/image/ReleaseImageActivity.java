/*
 * Screen for composing and publishing an image post: the user types up to 300 characters, picks up
 * to 20 images through picker and preview screens, and may attach a topic. On publish it fetches
 * temporary upload credentials and compresses each image into the cache directory. It then uploads
 * each image asynchronously to OSS under a random file name, collecting object paths under keys
 * pic1..picN. When the count of collected keys equals the number of images, it posts the feed on
 * the UI thread, may share it to the platform checked in the radio group, and closes. initData
 * relies on views found in initView, so it must run after it.
 */
package com.elrevex.live.ui.release.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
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
import com.common.core.utils.NetworkUtils;
import com.common.core.utils.SoftKeyboardUtil;
import com.common.core.utils.SpTools;
import com.elrevex.live.utils.PopUtils;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.common.share.bean.ShareConfigBean;
import com.common.share.utils.ShareUtils;
import com.facebook.CallbackManager;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.bean.release.FeedsResponse;
import com.elrevex.live.bean.release.GetBucketKeysInfo;
import com.elrevex.live.bean.TopicItem;
import com.elrevex.live.net.ApiRequest;
import com.elrevex.live.ui.photo.PhotoPickerIntent;
import com.elrevex.live.ui.photo.PhotoPreviewIntent;
import com.elrevex.live.ui.photo.SelectModel;
import com.elrevex.live.ui.release.ActivityPickerActivity;
import com.elrevex.live.utils.LruCacheUtils;
import com.elrevex.live.utils.Share;
import com.elrevex.live.utils.ThumbnailsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Click handling arrives through the base class's onClick override, and keyboard show/hide events
 * arrive through onSoftKeyBoardChange once initView registers this activity.
 */
public class ReleaseImageActivity extends BaseActivity implements SoftKeyboardUtil.OnSoftKeyboardChangeListener {
    /**
     * One cap shared by the grid adapter and the photo picker, so the picker never returns more
     * images than the grid was built for.
     */
    public static final int MAX_SELECT_IMAGE_SIZE = 20;
    private EditText mEtText;
    /**
     * 兴趣话题标签
     */
    ImageView release_image_activity_picker;
    /**
     * The checked button's id selects the share platform in shareWb; with nothing checked, no
     * platform matches and sharing is skipped.
     */
    private RadioGroup share_radiobutton_contianer;

    GridView mGridView;

    private PictureDynamicAdapter adapter;

    /**
     * Local file paths of the chosen images, changed in place and followed by
     * notifyDataSetChanged. Its size is the number of uploads publishing waits for, and its order
     * fixes the picN key numbers.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    private ImageView mIvWb;

    /**
     * Only read as the preview screen's edit-cover option and never reassigned in this class, so
     * it stays true.
     */
    Boolean flag = true;
    /**
     * Read from the intent. When non-empty, it hides the topic picker and is sent as the
     * publishing uid instead of the logged-in user's uid.
     */
    String publish_star_id;
    private View bottomLayout;
    /**
     * 话题数据
     */
    private TopicItem item;
    private TextView tvTopic;
    private TextView tvTextLength;

    /**
     * 传过来的话题id
     */
    String theme_id;
    /**
     * 上传到OSS 返回的数据
     */
    private Map<String, String> bucketKeysMap;
    /**
     * Created lazily the first time the hint popup is shown; onBackPressed checks it, so it may
     * still be null there.
     */
    private PopUtils popUtils;

    private ImageView starIcon;

    public static final String KEY_SELECT_IAMGE_LIST = "key_select_iamge_list";

    /**
     * 传过来的明星昵称字段
     */
    public static final String KEY_SEND_STAR_INFORMATION_NAME = "star_nickname";

    /**
     * 传过来的是否发布资讯的字段
     */
    public static final String KEY_SEND_STAR_INFORMATION = "send_star_information";

    /**
     * Picks the title, lets stars see the first-run hint, selects the share template, and makes
     * the share text use starNickName.
     */
    private boolean isInformationType = false;

    /**
     * 明星昵称，资讯类型分享时使用
     */
    private String starNickName;

    //判断是明星还是普通用户
    private boolean isStar = false;
    @Override
    protected void initView() {
        setContentView(R.layout.release_image);
        // True only when the logged-in user's role string equals "1"; together with
        // isInformationType it decides whether the first-run hint appears.
        isStar = ElrevexApplication.get().getUser_2().getRole().equals("1");
        mEtText = (EditText) findViewById(R.id.image_et_text);
        tvTopic = (TextView) findViewById(R.id.release_image_topic);
        mGridView = (GridView) findViewById(R.id.grid_view);
        starIcon = (ImageView) findViewById(R.id.star_icon);
        mIvWb = (ImageView) findViewById(R.id.wb);
        share_radiobutton_contianer = (RadioGroup) findViewById(R.id.share_radiobutton_contianer);
        bottomLayout = findViewById(R.id.release_image_bootom_layout);
        // Recreated here before initData hands this list to the adapter.
        imagePaths = new ArrayList<>();
        tvTextLength = (TextView) findViewById(R.id.release_image_text_length);
        // Caps input at 300 characters so the counter below never exceeds its "/300" limit.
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
                // Length is re-read after every edit: empty text shows "300", while 42 characters
                // show "42/300".
                int textLenght = mEtText.getText().length();
                if (textLenght == 0) {
                    tvTextLength.setText("300");
                } else {
                    tvTextLength.setText(textLenght + "/300");
                }

            }
        });
        release_image_activity_picker = (ImageView) findViewById(R.id.release_image_activity_picker);
        // The click is routed to onClick, which opens the topic picker under request code 133.
        release_image_activity_picker.setOnClickListener(this);
        //监听键盘变化
        SoftKeyboardUtil.observeSoftKeyboard(this, this);
    }

    /**
     * Created in initData and fed every onActivityResult, then handed to Share, so share flows
     * that return through activity results can report back. It must exist before any result
     * arrives.
     */
    CallbackManager callbackManager;

    @Override
    protected void initData() {
        callbackManager = CallbackManager.Factory.create();
        setLeftText(getString(R.string.cancel));
        setRightText(getString(R.string.photo_default_publish));

        String theme = getIntent().getStringExtra("theme");

        theme_id = getIntent().getStringExtra("theme_id");

        //判断发布的信息类型
        starNickName = getIntent().getStringExtra(KEY_SEND_STAR_INFORMATION_NAME);

        isInformationType = getIntent().getBooleanExtra(KEY_SEND_STAR_INFORMATION, false);

        // Default title; a non-empty theme below replaces it.
        if (isInformationType) {
            setTitleText(R.string.publish_information);
        } else {
            //默认普通图文
            setTitleText(R.string.photo_default_dynamic);
        }

        // A theme passed in the intent shows the topic label at once. Its id is theme_id, used
        // when no topic is picked later.
        if (!TextUtils.isEmpty(theme)) {
            tvTopic.setText(getString(R.string.topic_list_label, theme));
            tvTopic.setVisibility(View.VISIBLE);
            setTitleText(getString(R.string.attentence_publish_major));
        }
        //指定了明星时隐藏话题选择
        publish_star_id = getIntent().getStringExtra("publish_star_id");

        // With a target star id the topic picker is hidden, so the topic can only come from the
        // intent's theme_id.
        if (TextUtils.isEmpty(publish_star_id)) {
            release_image_activity_picker.setVisibility(View.VISIBLE);
        } else {
            release_image_activity_picker.setVisibility(View.GONE);
        }


        // The base back arrow is hidden; the left "cancel" text closes the screen through the
        // activity_titlebar_left case in onClick.
        iv_back.setVisibility(View.GONE);
        activity_titlebar_right_text.setOnClickListener(this);
        mIvWb.setOnClickListener(this);
        // A transparent selector removes the default highlight on grid taps.
        mGridView.setSelector(new ColorDrawable(0));
        adapter = new PictureDynamicAdapter(this, imagePaths, MAX_SELECT_IMAGE_SIZE);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions at or past the image count are treated as the add cell. With 3 images,
                // tapping position 3 opens the picker, seeded with the current selection.
                if (position >= imagePaths.size()) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(ReleaseImageActivity.this);
                    intent.setSelectModel(SelectModel.MULTI);
                    // 是否显示拍照图标
                    intent.setShowCarema(false);
                    // 最多选择照片数量
                    intent.setMaxTotal(MAX_SELECT_IMAGE_SIZE);
                    // 已选中的照片地址
                    intent.setSelectedPaths(imagePaths);
                    // Result handled under case 128 of onActivityResult.
                    startActivityForResult(intent, 128);
                } else {

                    PhotoPreviewIntent intent = new PhotoPreviewIntent(ReleaseImageActivity.this);
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(imagePaths);
                    intent.setIsEditCoverBg(flag);
                    // Result handled under case 131; the preview can return a changed list.
                    startActivityForResult(intent, 131);
                }


            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus change, so the per-user preference flag is what limits the hint to
        // the first visit. The hint appears for non-stars, and for anyone publishing information.
        super.onWindowFocusChanged(hasFocus);
        /**
         * 非明星或资讯类型时，首次进入显示提示弹窗
         */
        if ((!isStar || isInformationType) && (boolean) SpTools.getValue(this, "is_first_for_release_img_" + ElrevexApplication.get().getUser_2().getUid(), true)) {
            if (popUtils == null) {
                popUtils = new PopUtils();
            }
            popUtils.showPop(this, R.layout.layout_pop_2, 0, mGridView, true, null);
            // The flag is cleared right after showing, so the hint never repeats for this uid even
            // if dismissed at once.
            SpTools.saveValue(this, "is_first_for_release_img_" + ElrevexApplication.get().getUser_2().getUid(), false);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //处理状态栏右上角点击事件
            case R.id.activity_titlebar_right_text:
                // Publishing needs a network and non-empty text; the image-count check happens
                // later in releaseImageMethod.
                if (!NetworkUtils.isNetworkAvailable()) {
                    this.showToast(R.string.str_net_not_availabe);
                } else {

                    if (!TextUtils.isEmpty(mEtText.getText().toString())) {
                        releaseImageMethod();
                    } else {
                        this.showToast(R.string.upload_txt_is_null);
                    }
                }
                break;
            case R.id.release_image_activity_picker:
                if (!NetworkUtils.isNetworkAvailable()) {
                    this.showToast(R.string.str_net_not_availabe);
                } else {
                    Intent intent = new Intent(this, ActivityPickerActivity.class);
                    // The picked topic comes back under case 133.
                    startActivityForResult(intent, 133);
                }
                break;
            case R.id.activity_titlebar_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the bitmap and thumbnail caches filled while this screen showed images.
        super.onDestroy();
        LruCacheUtils.getInstance().clearCache();
        ThumbnailsUtil.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded before the result-code check, so share callbacks also receive cancelled or
        // failed results.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // Non-OK results, such as a cancelled picker, leave the images and topic unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 128:
                    // Replaced rather than merged: the picker was given the current paths as its
                    // selection, so its result is the full new set.
                    imagePaths.clear();
                    imagePaths.addAll(data.getStringArrayListExtra("select_result"));
                    adapter.notifyDataSetChanged();
                    break;
                case 131:
                    imagePaths.clear();
                    imagePaths.addAll(data.getStringArrayListExtra("preview_result"));
                    adapter.notifyDataSetChanged();
                    break;
                case 133:
                    //选择的话题
                    item = (TopicItem) data.getSerializableExtra("data");
                    if (item != null) {
                        tvTopic.setText(getString(R.string.topic_list_label, item.getContent()));
                        tvTopic.setVisibility(View.VISIBLE);
                    } else {
                        tvTopic.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the hint popup if it is open, and only otherwise leaves the screen.
        if (popUtils != null && popUtils.isShowing()) {
            popUtils.disPop();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 发布图片动态
     */
    public void releaseImageMethod() {
        // Text was already checked in onClick; here at least one image is required.
        if (imagePaths.size() == 0) {
            this.showToast(R.string.select_pictures);
        } else {
            // While the blocking dialog is up, repeated publish taps are ignored, so uploads start
            // only once per attempt.
            if (!isDialogShow()) {
                showDialogNotCanDismiss(getString(R.string.publish_image_dynamic));
                //开始获取OSS Key值
                ApiRequest.getInstance().requestUploadImageUtoken(new GenericsCallback<GetBucketKeysInfo>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideDialog();
                        handleException(e);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void onResponse(GetBucketKeysInfo result, int id) {
                        // 构造上传请求
                        bucketKeysMap = new LinkedHashMap<>();
                        // Numbering starts at 1 so keys run pic1..picN, and is captured per image
                        // as currentIndex for the async callback.
                        int i = 1;
                        for (final String path : imagePaths) {
                            final int currentIndex = i;
                            //获取图片后缀名
                            String fileEx = path.substring(path.lastIndexOf("."), path.length());
                            //获取新的文件名
                            final String fileame = UUID.randomUUID().toString().trim().replaceAll("-", "") + fileEx;
                            //压缩图片

                            Bitmap b = BitmapUtil.getimage(path);

                            //创建缓存文修改名称
                            File parent = getCacheDir();

                            File f = new File(parent, fileame);
                            //保存至缓存文件夹下
                            BitmapUtil.saveBitmap(parent.getAbsolutePath(), f.getAbsolutePath(), b);

                            //使用STS凭证
                            OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(result.getBody().getAccessKeyId(), result.getBody().getAccessKeySecret(), result.getBody().getSecurityToken());
                            ClientConfiguration conf = new ClientConfiguration();
                            conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                            conf.setSocketTimeout(15 * 1000); // socket超时15秒
                            conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
                            conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
                            OSS oss = new OSSClient(ElrevexApplication.get(), result.getBody().getEndpoint(), credentialProvider, conf);
                            String bucketKey = result.getBody().getBucketKey();
                            // Drops the first character of the bucket key, so a key of "/feeds/"
                            // becomes the prefix "feeds/". The object key is then that prefix plus
                            // the file name.
                            String objectKey = bucketKey.substring(1, bucketKey.length());
                            PutObjectRequest put = new PutObjectRequest(result.getBody().getBucketName(), objectKey + fileame, f.getAbsolutePath());

                            // 异步上传时可以设置进度回调
                            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                                @Override
                                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                }
                            });
                            // The upload is asynchronous, so the loop starts every upload without
                            // waiting, and completions arrive on worker threads in any order.
                            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                @Override
                                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                    // Keys run pic1..picN by position in imagePaths, not by upload
                                    // finish order. The LinkedHashMap keeps finish order, so the
                                    // map can iterate as pic3, pic1, pic2 when uploads finish out
                                    // of order.
                                    // OSS callbacks run on worker threads at once: put and size under the map's lock.
                                    int uploaded;
                                    synchronized (bucketKeysMap) {
                                        bucketKeysMap.put("pic" + currentIndex, request.getBucketName() + "/" + request.getObjectKey());
                                        uploaded = bucketKeysMap.size();
                                    }
                                    // Only the success that brings the count up to the image count
                                    // triggers publishing. A failed image never adds its key, so
                                    // for that attempt the count never gets there and
                                    // publishDynamic is not called.
                                    if (imagePaths.size() == uploaded)//完成上传
                                    {
                                        // publishDynamic reads the text field and updates the UI,
                                        // so it is posted to the main thread.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (TextUtils.isEmpty(publish_star_id)) {
                                                    // Feed type 3 is sent for image posts from this
                                                    // screen; the uid is the logged-in user's.
                                                    publishDynamic(ElrevexApplication.get().getUser_2().getUid(), bucketKeysMap, 3, mEtText.getText().toString());
                                                } else {
                                                    publishDynamic(publish_star_id, bucketKeysMap, 3, mEtText.getText().toString());
                                                }
                                            }
                                        });
                                    }

                                }

                                @Override
                                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                    // Any single failure drops the dialog, which lets the user tap
                                    // publish again and start a new attempt with a new map.
                                    hideDialog();
                                    // Both exceptions may be present, and each is handled
                                    // independently.
                                    if (clientExcepion != null) {
                                        // 本地异常如网络异常等
                                        clientExcepion.printStackTrace();
                                        showToast(R.string.str_net_not_availabe);
                                    }
                                    if (serviceException != null) {
                                        // 服务异常
                                        Log.e("ErrorCode", serviceException.getErrorCode());
                                        Log.e("RequestId", serviceException.getRequestId());
                                        Log.e("HostId", serviceException.getHostId());
                                        Log.e("RawMessage", serviceException.getRawMessage());
                                        showToast(R.string.upload_video_server_error);
                                    }
                                }
                            });
                            i++;
                        }
                    }
                });
                //Key值获取结束
            }
        }
    }

    /**
     * 发布动态
     */
    public void publishDynamic(String starUid, Map<String, String> pics, int feedType, String titile) {
        // A topic picked on this screen wins; otherwise the intent's theme_id is used, which may
        // be null.
        String topicId = item == null ? theme_id : item.getId();
        ApiRequest.getInstance().publishDynamicRequest(
                starUid, pics, feedType,
                titile, null, topicId,
                new GenericsCallback<FeedsResponse>(new JsonGenericsSerializator()) {
                    @Override
                    public void onBefore(Request request, int id) {
                        // Re-shows the blocking dialog before the request, keeping the screen
                        // blocked from upload to post.
                        showDialogNotCanDismiss(getString(R.string.publish_image_dynamic));
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        hideDialog();
                        handleException(e);
                    }

                    @Override
                    public void onResponse(FeedsResponse result, int id) {
                        // A null result only hides the dialog, with no message.
                        if (result != null) {
                            // Status 1 counts as success; any other status shows the server
                            // message appended to the failure text.
                            if (result.getHead().getStatus() == 1) {
                                showToast(R.string.str_star_dynamic_succeed);
                                String fid = result.getBody().getFid();
                                String cover_url = result.getBody().getCover_url();
                                // Sharing starts before finish, using the new feed id, the post
                                // text as title and the returned cover URL.
                                shareWb(fid, titile, cover_url);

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
                }
        );
    }


    /**
     * Maps the checked radio id to a share platform name. Any id not listed, including the value
     * for no selection, leaves platform null and returns early.
     */
    private void shareWb(String fid, String title, String pics) {
        String platform = null;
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
            case R.id.share_facebook:
                platform = Facebook.NAME;
                break;
            case R.id.share_twitter:
                platform = Twitter.NAME;
                break;

        }
        if (platform == null || "".equals(platform)) {
            return;
        }

        ShareConfigBean shareConfigItem = null;
        // Information posts load share template "8", others "1"; a missing template skips sharing.
        if (isInformationType) {
            shareConfigItem = ShareUtils.getInstance().getNewShareConfigItem("8");
        } else {
            shareConfigItem = ShareUtils.getInstance().getNewShareConfigItem("1");
        }

        if (shareConfigItem == null) {
            return;
        }
        // The returned cover URL replaces the template icon only when present.
        if (pics != null) {
            shareConfigItem.setIcon(pics);
        }
        /**
         * 获取登入用户昵称
         */
        String nickName = ElrevexApplication.get().getUser_2().getNickname();
        // Information posts credit the star nickname from the intent instead of the logged-in
        // user's nickname.
        if (isInformationType){
          nickName = starNickName;
        }
        // Fills the template placeholders. The braces are escaped because replaceAll treats its
        // first argument as a regex. The replacement text is quoted, so a "$" or "\" in a title or
        // nickname is inserted literally.
        shareConfigItem.setShareUrl(shareConfigItem.getShareUrl().replaceAll("\\{fid\\}", fid));
        shareConfigItem.setTitle(shareConfigItem.getTitle().replaceAll("\\{nickname\\}", Matcher.quoteReplacement(nickName)).replaceAll("\\{title\\}", Matcher.quoteReplacement(title)));
        // The template text is filled in through the next lines, and the platform share then runs
        // with this configuration.
        shareConfigItem.setFid(fid);
        // The {desc} placeholder is filled with the same post text as {title}.
        shareConfigItem.setContent(shareConfigItem.getContent().replaceAll("\\{nickname\\}", Matcher.quoteReplacement(nickName)).replaceAll("\\{title\\}", Matcher.quoteReplacement(title)).replaceAll("\\{desc\\}", Matcher.quoteReplacement(title)));
        // Shares straight to the chosen platform, passing the Facebook callback manager that
        // onActivityResult feeds.
        new Share(context, shareConfigItem, callbackManager).oneKeyShare(platform);
    }

    /**
     * 键盘的高度切换成功之前的高度
     */
    private int initSoftKeyboardHeight;

    @Override
    public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
        if (bottomLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
            if (visible) {
                params.bottomMargin = softKeybardHeight - initSoftKeyboardHeight;
            } else {
                initSoftKeyboardHeight = softKeybardHeight;
                params.bottomMargin = 0;
            }
            // Setting the params again is what applies the changed margin and triggers a new
            // layout pass.
            bottomLayout.setLayoutParams(params);
        }
    }
}
