/*
 * Shows one user's profile and lets the signed-in user edit their own: avatar, nickname, sex,
 * signature and phone, plus a grid of up to 8 cover images. initData fills the views and the cover
 * list from the user-info request. Each edit opens a dialog or another activity for a result, and
 * onActivityResult routes that result by request code to a server call. Most successful edits then
 * post a UserIsRefreshDataEvent. imagePaths backs the cover grid and mixes local file paths
 * (Strings) with server cover objects; new covers go from an STS token, to one OSS upload per
 * local path, to a single create request, and the list is then replaced by the server's items.
 */
package com.elrevex.live.ui.mine.star;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.common.core.utils.imageUtils.FileUtils;
import com.common.core.utils.imageUtils.ImageCaptureManager;
import com.elrevex.live.utils.PopUtils;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.common.http.basecore.request.RequestCall;
import com.common.http.basecore.utils.LogInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;
import com.elrevex.live.adapter.user.StarCoverAdapter;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.bean.mine.star.CoverList;
import com.elrevex.live.bean.mine.star.DelCoverResponse;
import com.elrevex.live.bean.mine.star.StarCoverItem;
import com.elrevex.live.bean.mine.star.StarCoverUpload;
import com.elrevex.live.bean.mine.star.UpdateCoverResponse;
import com.elrevex.live.bean.release.GetBucketKeysInfo;
import com.elrevex.live.bean.user.User;
import com.elrevex.live.bean.user.UserResponse;
import com.elrevex.live.event.UserIsRefreshDataEvent;
import com.elrevex.live.net.ApiRequest;
import com.elrevex.live.ui.mine.common.BindPhoneNumberActivity;
import com.elrevex.live.ui.mine.common.EditNickName;
import com.elrevex.live.ui.mine.common.SettingSignature;
import com.elrevex.live.ui.photo.PhotoPickerIntent;
import com.elrevex.live.ui.photo.PhotoPreviewIntent;
import com.elrevex.live.ui.photo.SelectModel;
import com.common.core.utils.ToastUtils;
import com.elrevex.live.widget.dialog.ActionSheetDialog;
import com.ta.utdid2.android.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.Call;

public class StarInfo extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Request code for the crop activity started by startCropPicture; its result carries the
     * cropped avatar bitmap.
     */
    private static final int CHOOSE_SMALL_PICTURE = 0x000007e0;
    private SimpleDraweeView mIvStarImage;
    private RelativeLayout mRlStarImageItem;
    private TextView mTvStarElrevexId;
    private TextView mTVStarNickName;
    private ImageView mIvStarInfoSex;
    private TextView mTvStarSexText;
    private RelativeLayout mRlEditNickName;
    private RelativeLayout mStarPhoneItem;
    private RelativeLayout mRlStarSexItem;
    private RelativeLayout mRlStarBriefeItem;
    private TextView mTvStarSignature;
    private RelativeLayout mRlStarArchivesItem;
    /**
     * Request codes for the album pick (2) and the full-size camera shot (1) in the avatar flow.
     * Both lead into startCropPicture.
     */
    private static int REQUEST_CROP_PICTURE = 2;
    private static int REQUEST_CODE_CAPTURE_CAMEIA = 1;
    /**
     * Set by getImageFromCamera before the camera starts, and read back when result code 1
     * arrives, so the crop opens the same file the camera wrote.
     */
    private Uri mCameraUri;
    /**
     * Holds only the edit-user-data call from sendRequestCall. It is cancelled before a new one
     * starts and in onDestroy.
     */
    private RequestCall mRequestCall;
    private TextView tvPhone;
    private String uid;
    private GridView coverGrid;
    /**
     * Backing list of the cover grid. String entries are local files not yet uploaded; CoverList
     * entries come from the user-info response; StarCoverItem entries come from the create
     * response. Several methods branch on these three types.
     */
    private ArrayList<Object> imagePaths = new ArrayList<>();
    private StarCoverAdapter coverAdapter;
    private ImageCaptureManager captureManager;
    private RelativeLayout rl_titlrbar;
    private PopUtils popUtils;
    /**
     * True when the page shows the signed-in user and may edit. It is passed to the cover adapter
     * and to the preview screen.
     */
    Boolean flag = true;
    /**
     * Path of the original image picked from the album. The crop result uses it to run the size
     * check before accepting the cropped bitmap.
     */
    private String file_path_select = null;

    @Override
    protected void netJudge() {

    }

    @Override
    protected void initView() {
        // Cover grid clicks are wired for both modes, while the profile rows get click listeners
        // only in own-profile mode.
        setContentView(R.layout.mine_star_star_info);
        rl_titlrbar = (RelativeLayout) findViewById(R.id.rl_common_title);
        coverGrid = (GridView) findViewById(R.id.mine_star_star_info_cover_grid);
        mIvStarImage = (SimpleDraweeView) findViewById(R.id.mine_star_img);
        mRlStarImageItem = (RelativeLayout) findViewById(R.id.mine_star_image_item);
        mTvStarElrevexId = (TextView) findViewById(R.id.star_elrevex_id);
        mTVStarNickName = (TextView) findViewById(R.id.star_nick_name);
        mIvStarInfoSex = (ImageView) findViewById(R.id.iv_star_info_sex);
        mTvStarSexText = (TextView) findViewById(R.id.star_info_sex_text);
        mRlEditNickName = (RelativeLayout) findViewById(R.id.star_edit_nick_name);
        mRlStarSexItem = (RelativeLayout) findViewById(R.id.mine_star_sex_item);
        mRlStarBriefeItem = (RelativeLayout) findViewById(R.id.mine_star_brief_item);
        mTvStarSignature = (TextView) findViewById(R.id.star_signature);
        mRlStarArchivesItem = (RelativeLayout) findViewById(R.id.mine_star_archives_item);
        tvPhone = (TextView) findViewById(R.id.mine_star_star_info_phone);
        mStarPhoneItem = (RelativeLayout) findViewById(R.id.mine_star_phone_item);
        coverGrid.setOnItemClickListener(this);
        String starUid = getIntent().getStringExtra("starUid");
        // No "starUid" extra means the page shows the signed-in user, so the rows become editable.
        // Otherwise another user's uid is shown read-only and flag turns false.
        if (TextUtils.isEmpty(starUid)) {
            uid = ElrevexApplication.get().getCurrentUser().getUid();
            mRlStarImageItem.setOnClickListener(this);
            mRlEditNickName.setOnClickListener(this);
            mRlStarSexItem.setOnClickListener(this);
            mRlStarBriefeItem.setOnClickListener(this);
            mRlStarArchivesItem.setOnClickListener(this);
        } else {
            uid = starUid;
            flag = false;
        }
        // 8 is the cover limit. onItemClick uses the same number to size the picker.
        coverAdapter = new StarCoverAdapter(this, imagePaths, 8, flag);
        coverGrid.setAdapter(coverAdapter);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) coverGrid.getLayoutParams();
        // Makes the grid two item-rows tall plus a 10dip gap, so 8 covers fit without scrolling
        // inside the page.
        params.height = coverAdapter.getItemImageWidth() * 2 + getResources().getDimensionPixelOffset(R.dimen.dip_10);
    }

    @Override
    protected void initData() {
        setTitleText("个人信息");
        // Loads the profile of uid, which is either the signed-in user or the "starUid" passed in.
        ApiRequest.getInstance().getUserInfo(uid, new GenericsCallback<UserResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                handleException(e, StarInfo.this.getResources().getString(R.string.load_info_failed));
            }

            @Override
            public void onResponse(UserResponse starUserInfo, int id) {
                // The text fields below are filled only on status 1. The cover list after this
                // block is read even when the status is not 1, and is skipped when the response
                // or its body is null.
                if (starUserInfo != null && starUserInfo.getHead().getStatus() == 1) {
                    User body = starUserInfo.getBody();
                    loadImage(body.getPicurl());
                    // Shows the raw phone first; the phone block below always replaces it with the
                    // masked form or "未绑定".
                    tvPhone.setText(body.getPhone());
                    mTvStarElrevexId.setText(body.getLajinid());
                    if (!TextUtils.isEmpty(body.getNickname())) {
                        mTVStarNickName.setText(body.getNickname());
                    } else {
                        mTVStarNickName.setText("请设置");
                    }
                    if (!TextUtils.isEmpty(body.getSex())) {
                        // "1" shows the boy icon and "2" the girl icon. "3" or an empty value
                        // shows the "请设置" text instead. Any other value leaves both views as they
                        // were.
                        if (body.getSex().equals("1")) {
                            mIvStarInfoSex.setBackgroundResource(R.mipmap.icon_boy);
                            mIvStarInfoSex.setVisibility(View.VISIBLE);
                        } else if (body.getSex().equals("2")) {
                            mIvStarInfoSex.setBackgroundResource(R.mipmap.icon_girl);
                            mIvStarInfoSex.setVisibility(View.VISIBLE);
                        } else if (body.getSex().equals("3")) {
                            mTvStarSexText.setText("请设置");
                            mTvStarSexText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mTvStarSexText.setText("请设置");
                        mTvStarSexText.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(body.getResume())) {
                        mTvStarSignature.setText(body.getResume());
                    } else {
                        mTvStarSignature.setText("这个人很懒什么都没有留下");
                    }
                    if (!TextUtils.isEmpty(body.getPhone())) {
                        // Masks the 4th to 7th characters. For example, 13812345678 becomes
                        // 138****5678.
                        StringBuilder sb = new StringBuilder(body.getPhone());
                        sb.replace(3, 7, "****");
                        // A null area code or "+86" shows the masked number alone; any other code
                        // is prefixed with a space, e.g. "+1 138****5678".
                        if (body.getArea_code() == null || "+86".equals(body.getArea_code())) {
                            tvPhone.setText(sb.toString());
                        } else {
                            tvPhone.setText(body.getArea_code() + " " + sb.toString());
                        }
                    } else {
                        tvPhone.setText("未绑定");
                        // The phone row becomes clickable only when no phone is bound; it opens
                        // the bind screen with request code 8.
                        mStarPhoneItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(StarInfo.this, BindPhoneNumberActivity.class);
                                startActivityForResult(intent, 8);
                            }
                        });
                    }
                }
                // The server covers are appended to whatever imagePaths already holds; the grid is
                // refreshed even when nothing was added.
                if(starUserInfo != null && starUserInfo.getBody() != null && ((User)starUserInfo.getBody()).getCover_list() != null)
                    imagePaths.addAll(((User)starUserInfo.getBody()).getCover_list());
                coverAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * 拍照
     */
    private void showCameraAction() {
        // The manager is kept in a field because result code 130 reads back its photo path to add
        // the new cover.
        try {
            captureManager = new ImageCaptureManager(this);
            Intent intent = captureManager.dispatchTakePictureIntent();
            startActivityForResult(intent, 130);
        } catch (IOException e) {
            ToastUtils.showToast(R.string.msg_no_camera);
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View v) {
        // The base class handles its own views first; the switch below only covers the profile
        // rows, which are wired only in own-profile mode.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mine_star_image_item:

                // Avatar change: the camera path goes through request 1, the album path through
                // request 2, and both then go to the crop step.
                new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(false)
                        .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                getImageFromCamera();
                            }
                        }).addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        getImageFromAlbum();
                    }
                }).show();

                break;
            case R.id.star_edit_nick_name:
                // Passes whatever the label shows, which is the "请设置" placeholder when no nickname
                // is set.
                String nickName = mTVStarNickName.getText().toString();
                Intent intent = new Intent(StarInfo.this, EditNickName.class);
                intent.putExtra("nickName", nickName);
                startActivityForResult(intent, 3);
                break;
            case R.id.mine_star_sex_item:
                // Only "1" and "2" are offered; the response handler in sendRequestCall updates
                // the icon.
                new ActionSheetDialog(this).builder().setTitle("选择性别 ").setCancelable(false).setCanceledOnTouchOutside(false)
                        .addSheetItem("男", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                //「设置」
                                sendStarSex("1");
                            }
                        }).addSheetItem("女", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        //「设置」
                        sendStarSex("2");
                    }
                }).show();
                break;
            case R.id.mine_star_brief_item:
                Intent mIntent = new Intent(StarInfo.this, SettingSignature.class);
                // The label may hold the placeholder text when no signature is set, and that text
                // is passed on as-is.
                String signature = mTvStarSignature.getText().toString();
                mIntent.putExtra("signature", signature);
                startActivityForResult(mIntent, 4);
                break;
            case R.id.mine_star_archives_item:
                startActivity(new Intent(StarInfo.this, StarPersonalInfo.class));
                break;
        }
    }

    /**
     * 手机相册
     */
    protected void getImageFromAlbum()
    {
        // Standard pick intent over external images; the chosen content Uri comes back under
        // REQUEST_CROP_PICTURE.
        Intent localIntent = new Intent("android.intent.action.PICK", null);
        localIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(localIntent, REQUEST_CROP_PICTURE);
    }

    protected void getImageFromCamera()
    {

        // Needs mounted external storage because the shot is written under getExternalCacheDir.
        String SDState = Environment.getExternalStorageState();
        if (SDState.equals(Environment.MEDIA_MOUNTED))
        {



            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
            // A fixed file name, so each shot overwrites the previous one in the cache.
            File file = new File(getExternalCacheDir(), "photo_camera.jpg");
            if (!file.getParentFile().exists())
                file.getParentFile().mkdirs();

            // The camera writes the full image to this file Uri via EXTRA_OUTPUT instead of
            // returning a thumbnail.
            mCameraUri = Uri.fromFile(file);
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
            startActivityForResult(getImageByCamera, REQUEST_CODE_CAPTURE_CAMEIA);

        }
        else
        {
            ToastUtils.showToast("请确认已经插入SD卡");
        }
    }

    /**
     * 　回调监听
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Preview result: "preview_result" lists the paths the user kept, and every entry whose
        // path is missing from it is removed.
        if (requestCode == 131 && resultCode == RESULT_OK) {
            List<String> paths = data.getStringArrayListExtra("preview_result");
            //拿到数据与原数据对比
            Iterator<Object> iterator = imagePaths.iterator();
            ArrayList<String> uuidList = new ArrayList<>();
            while (iterator.hasNext()) {
                Object obj = iterator.next();
                if (obj instanceof String) {
                    // A removed local String is only dropped from the list. A removed server cover
                    // also has its uuid collected for the delete request.
                    if (!paths.contains(obj)) {
                        iterator.remove();
                    }
                } else if (obj instanceof CoverList) {
                    if (!paths.contains(((CoverList) obj).getPic_url())) {
                        iterator.remove();
                        String uuid = ((CoverList) obj).getUuid();
                        uuidList.add(uuid);
                    }
                } else if (obj instanceof StarCoverItem) {
                    if (!paths.contains(((StarCoverItem) obj).getPic_url())) {
                        iterator.remove();
                        String uuid = ((StarCoverItem) obj).getUuid();
                        uuidList.add(uuid);
                    }
                }
            }
            // Runs even with no removed server covers; deleteCover sends nothing when the joined
            // uuid string is empty.
            deleteCover(uuidList);
            coverAdapter.notifyDataSetChanged();
        } else if (requestCode == 128 && resultCode == RESULT_OK) {
            // The picker was given the current String paths as preselected, so its "select_result"
            // replaces all local entries while server covers stay.
            Iterator<Object> iterator = imagePaths.iterator();
            while (iterator.hasNext()) {
                Object obj = iterator.next();
                if (obj instanceof String) {
                    iterator.remove();
                }
            }
            imagePaths.addAll(data.getStringArrayListExtra("select_result"));
            coverAdapter.notifyDataSetChanged();

            // Uploads every String entry now in the list.
            publishCover();
        } else if (requestCode == 130 && resultCode == RESULT_OK) {
            // The path comes from the manager built in showCameraAction; galleryAddPic runs before
            // the path is added as a local cover.
            if (captureManager != null && captureManager.getCurrentPhotoPath() != null) {
                captureManager.galleryAddPic();
                imagePaths.add(captureManager.getCurrentPhotoPath());
                coverAdapter.notifyDataSetChanged();

                publishCover();
            }
        }else if(requestCode == REQUEST_CROP_PICTURE && data != null){
            Uri uri = data.getData();
            if (uri != null) {
                file_path_select = getRealFilePath(uri);

                startCropPicture(uri);
            }

        } else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA && resultCode == RESULT_OK){
            // Crops the file the camera wrote to mCameraUri.
            startCropPicture(mCameraUri);
        } else if (requestCode == CHOOSE_SMALL_PICTURE && data != null) {
            //判断是否需要压缩
            if(file_path_select != null && showPop(file_path_select)) {
                file_path_select = null;
                return;
            }
            // The crop was started with "return-data", so the cropped bitmap arrives in the "data"
            // extra; no bitmap means no upload.
            Bitmap bitmap = data.getParcelableExtra("data");
            if (bitmap == null) return;
            // JPEG encoding and the file write run off the main thread. The upload is then posted
            // back through the avatar view so the request and later view updates start on the UI
            // thread.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // The timestamp gives each avatar file a distinct name in the external cache.
                    File file = new File(getExternalCacheDir(), "header-" + System.currentTimeMillis() + ".jpg");
                    OutputStream os = null;
                    try {
                        os = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                        // Uploads only when the write produced a non-empty file.
                        if (file.exists() && file.length() > 0) {
                            mIvStarImage.post(new Runnable() {
                                @Override
                                public void run() {
                                    editUserHeader(file);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (os != null) {
                            try {
                                os.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }.start();

        } else if (requestCode == 3 && data != null) {
            // Request 3 returns the edited nickname; the label is updated locally and other
            // screens are told to reload via the event.
            String nickName = data.getStringExtra("nickName");
            mTVStarNickName.setText(nickName);
            UserIsRefreshDataEvent event = new UserIsRefreshDataEvent();
            event.isRefreshData = true;
            EventBus.getDefault().post(event);

        } else if (requestCode == 4 && data != null) {
            // Request 4 is the signature editor; its result extra is named "setSignature".
            String signature = data.getStringExtra("setSignature");
            mTvStarSignature.setText(signature);
            UserIsRefreshDataEvent event = new UserIsRefreshDataEvent();
            event.isRefreshData = true;
            EventBus.getDefault().post(event);
        } else if (requestCode == 8 && data != null) {
            // Request 8 returns a freshly bound phone. It is masked the same way as in initData
            // but without an area code, and the row stops accepting clicks.
            String phoneNumber = data.getStringExtra("phoneNumber");
            StringBuilder sb = new StringBuilder(phoneNumber);
            sb.replace(3, 7, "****");
            tvPhone.setText(sb.toString());
            mStarPhoneItem.setClickable(false);
        }
    }


    private void loadImage(String url){
        if(url != null && !url.startsWith("http://") && !url.startsWith("https://")){
            url = "http://" + url;
        }
        mIvStarImage.setImageURI(url);
    }
    /**
     * Uploads the cropped avatar file. On status 1, the new picture URL is stored on the shared
     * current user, saved through updateUserInfo, shown, and announced with the refresh event.
     */
    private void editUserHeader(File file) {

        ApiRequest.getInstance().editUserHeader(file, new GenericsCallback<UserResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                handleException(e, getResources().getString(R.string.edit_head_image_failed));
            }

            @Override
            public void onResponse(UserResponse response, int id) {
                if (response.getHead().getStatus() == 1) {
                    String starPicurl = response.getBody().getPicurl();
                    ElrevexApplication.get().getCurrentUser().setPicurl(starPicurl);
                    ElrevexApplication.get().updateUserInfo();
                    loadImage(starPicurl);
                    UserIsRefreshDataEvent event = new UserIsRefreshDataEvent();
                    event.isRefreshData = true;
                    EventBus.getDefault().post(event);
                }
            }
        });
    }

    /**
     * 裁剪
     */
    private void startCropPicture(Uri uri){
        // Crops to a 1:1 square scaled to 200x200. "return-data" makes the crop activity return
        // the bitmap in the result intent, which the CHOOSE_SMALL_PICTURE branch reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // 下面这个crop=true是设置在开启的Intent中设置显示的View可以剪裁
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, CHOOSE_SMALL_PICTURE);
    }

    /**
     * 取消请求
     */
    private void cancelCall(){
        // Nulls the field even when no call was active, so later calls start from a clean state.
        if(mRequestCall !=null)   mRequestCall.cancel();
        mRequestCall = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCall();
    }

    /**
     * 发送请求
     */
    private void sendRequestCall(String key, String value) {
        // A one-entry map, e.g. {"sex": "2"}, sent as the edit-user-data body.
        Map<String, String> map = new TreeMap<>();
        map.put(key, value);
        // Cancels any earlier edit still running, so only the latest choice is applied.
        cancelCall();
        mRequestCall = ApiRequest.getInstance().editUserData(map, new GenericsCallback<UserResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                handleException(e, getResources().getString(R.string.edit_failed));
            }

            @Override
            public void onResponse(UserResponse result, int id) {
                if (result.getHead().getStatus() == 1) {
                    // The server-returned sex is saved to the shared current user. "1" shows the
                    // boy icon and any other value the girl icon, with the placeholder text
                    // hidden.
                    String starSex = result.getBody().getSex();
                    ElrevexApplication.get().getCurrentUser().setSex(starSex);
                    ElrevexApplication.get().updateUserInfo();
                    if (starSex.equals("1")) {
                        mTvStarSexText.setVisibility(View.GONE);
                        mIvStarInfoSex.setBackgroundResource(R.mipmap.icon_boy);
                        mIvStarInfoSex.setVisibility(View.VISIBLE);
                    } else {
                        mTvStarSexText.setVisibility(View.GONE);
                        mIvStarInfoSex.setBackgroundResource(R.mipmap.icon_girl);
                        mIvStarInfoSex.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    public void sendStarSex(String sex) {

        sendRequestCall("sex", sex);
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position at or beyond the list size is not a stored cover, so it opens the add-cover
        // choice instead of the preview.
        if (position >= imagePaths.size()) {
            new ActionSheetDialog(StarInfo.this).builder().setCancelable(false).setCanceledOnTouchOutside(false)
                    .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            showCameraAction();
                        }
                    }).addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    ArrayList<String> paths = new ArrayList<String>();
                    for (int i = 0; i < imagePaths.size(); i++) {
                        Object obj = imagePaths.get(i);
                        if (obj instanceof String) {
                            paths.add((String) obj);
                        }
                    }
                    PhotoPickerIntent intent = new PhotoPickerIntent(StarInfo.this);
                    intent.setSelectModel(SelectModel.MULTI);
                    intent.setShowCarema(false);
                    // The picker may select only the free slots. For example, with 3 covers stored
                    // it allows 5; the current local paths are preselected.
                    intent.setMaxTotal(8 - imagePaths.size());
                    intent.setSelectedPaths(paths);

                    startActivityForResult(intent, 128);
                }
            })
                    .show();
        } else {
            // Builds the preview list from all three entry types, skipping server covers with an
            // empty URL.
            ArrayList<String> paths = new ArrayList<String>();
            for (int i = 0; i < imagePaths.size(); i++) {
                Object obj = imagePaths.get(i);
                if (obj instanceof String) {
                    paths.add((String) obj);
                } else if (obj instanceof CoverList) {
                    CoverList mCoverList = (CoverList) obj;
                    if (!TextUtils.isEmpty(mCoverList.getPic_url())) {
                        paths.add(mCoverList.getPic_url());
                    }
                } else if (obj instanceof StarCoverItem) {
                    LogInfo.log("dev_user","StarCoverItem.url="+ ((StarCoverItem) obj).getPic_url());
                    StarCoverItem mStarCoverItem = (StarCoverItem) obj;
                    if (!TextUtils.isEmpty(mStarCoverItem.getPic_url())) {
                        paths.add(mStarCoverItem.getPic_url());
                    }
                }
            }
            if (paths.size() > 0) {
                PhotoPreviewIntent intent = new PhotoPreviewIntent(StarInfo.this);
                intent.setCurrentItem(position);
                intent.setPhotoPaths(paths);
                // The preview allows deletion only in own-profile mode; what it returns is handled
                // under request code 131.
                intent.setIsEditCoverBg(flag);
                intent.setIsEditPersonInfo(true);
                startActivityForResult(intent, 131);
            }
        }
    }

    private void publishCover() {
        // The dialog stays up until the token request finishes and is hidden again after the
        // covers are created.
        showDialog("正在上传图片");
        ApiRequest.getInstance().requestUploadImageUtoken(new GenericsCallback<GetBucketKeysInfo>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                handleException(e);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                hideDialog();
            }

            @Override
            public void onResponse(GetBucketKeysInfo result, int id) {
                // The result list is filled under its lock from OSS worker-thread callbacks, and the
                // create request is sent once, by the add that makes its size the number of String entries.
                final List<CoverUpload> covers = new ArrayList<>();
                // Counts the local entries once, before any upload starts. This count is the
                // number of successful uploads that triggers the create request.
                int stringCount = 0;
                for (Object entry : imagePaths) {
                    if (entry instanceof String) {
                        stringCount++;
                    }
                }
                final int count = stringCount;
                for (int i = 0; i < imagePaths.size(); i++) {
                    Object obj = imagePaths.get(i);
                    if (obj instanceof String) {
                        final String imagePath = (String) obj;
                        // The cover's 1-based position in imagePaths; for [CoverList, CoverList,
                        // "/p/a.jpg"] the String gets order 3.
                        final int order = imagePaths.indexOf(imagePath) + 1;
                        // Keeps the extension including the dot, e.g. ".jpg" from "/p/a.jpg", and
                        // appends it to a 32-character UUID without dashes.
                        String format = imagePath.substring(imagePath.lastIndexOf("."), imagePath.length());//获取图片的格式
                        final String fileame = UUID.randomUUID().toString().trim().replaceAll("-", "") + format;//生成对应规则的图片文件名
                        // Re-encodes the image through BitmapUtil into the app cache dir; that
                        // copy, not the original file, is uploaded.
                        Bitmap b = BitmapUtil.getimage(imagePath);   //加载图片
                        //保存图片,准备上传
                        File parent = getCacheDir();
                        final File f = new File(parent, fileame);
                        BitmapUtil.saveBitmap(parent.getAbsolutePath(), f.getAbsolutePath(), b);

                        //2 -->根据token获取参数 配置类参数
                        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(result.getBody().getAccessKeyId(), result.getBody().getAccessKeySecret(), result.getBody().getSecurityToken());
                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                        conf.setSocketTimeout(15 * 1000); // socket超时15秒
                        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
                        conf.setMaxErrorRetry(2); // 失败后最大重试2次

                        //3 -->根据后台返回的参数获取本人的OSSClient
                        final OSS oss = new OSSClient(ElrevexApplication.get(), result.getBody().getEndpoint(), credentialProvider, conf);
                        String bucketKey = result.getBody().getBucketKey();
                        // Drops the first character of the bucket key before it is used as the
                        // object key prefix, so a key "/k/" gives objects named "k/<uuid>.jpg".
                        bucketKey = bucketKey.substring(1, bucketKey.length());
                        PutObjectRequest put = new PutObjectRequest(result.getBody().getBucketName(), bucketKey + fileame, f.getAbsolutePath());
                        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                            @Override
                            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                LogInfo.log("dev_user", "currentSize: " + currentSize + " totalSize: " + totalSize);
                            }
                        });

                        // The upload is asynchronous and its callbacks run off the UI thread,
                        // which is why the result list is guarded by its lock.
                        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                            @Override
                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                // Records the order and the "bucket/objectKey" path that the
                                // create request needs.
                                CoverUpload cover = new CoverUpload(order, request.getBucketName() + "/" + request.getObjectKey());
                                int added;
                                synchronized (covers) {
                                    covers.add(cover);
                                    added = covers.size();
                                }
                                // The total is counted once before the uploads start. If any upload
                                // fails, the total is never reached and the covers are never created.
                                if (added == count) {
                                    publishCover(covers);
                                }
                            }

                            @Override
                            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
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
                    }
                }
            }
        });
    }

    /**
     * Sends all uploaded covers in one request, then replaces the whole list with the server's
     * returned items, so the uploaded local paths leave the grid.
     */
    private void publishCover(List<CoverUpload> covers) {
        ApiRequest.getInstance().getCoverCreate(covers, new GenericsCallback<StarCoverUpload>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                handleException(e);
            }

            @Override
            public void onResponse(StarCoverUpload response, int id) {
                imagePaths.clear();
                imagePaths.addAll((Collection) response.getBody());
                coverAdapter.notifyDataSetChanged();
                UserIsRefreshDataEvent event = new UserIsRefreshDataEvent();
                event.isRefreshData = true;
                EventBus.getDefault().post(event);
                hideDialog();
            }


        });
    }

    /**
     * Joins the uuids with commas, e.g. ["a","b","c"] gives "a,b,c"; an empty list gives an empty
     * string and no request.
     */
    private void deleteCover(List<String> uuidList) {
        StringBuilder builder = new StringBuilder();
        for(String u : uuidList){
            String lastUuid = uuidList.get(uuidList.size() -1);
            if(!u.equals(lastUuid)){
                builder.append(u + ",");
            }  else {
                builder.append(u);
            }
        }
        String uuid = builder.toString();
        if (!StringUtils.isEmpty(uuid)) {
            ApiRequest.getInstance().getCoverDelete(uuid, new GenericsCallback<DelCoverResponse>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    handleException(e);
                }

                @Override
                public void onResponse(DelCoverResponse response, int id) {
                    // The delete response body is handed to updateCover as the list of covers to
                    // update.
                    updateCover((List) response.getBody());
                    UserIsRefreshDataEvent event = new UserIsRefreshDataEvent();
                    event.isRefreshData = true;
                    EventBus.getDefault().post(event);
                }

            });
        }
    }

    /**
     * A null or empty list sends nothing; success is only logged.
     */
    private void updateCover(List<DelCoverResponse.DelCoverBodyBean> updateCovers) {
        if (updateCovers == null || updateCovers.size() == 0) return;

        ApiRequest.getInstance().getCoverUpdate(updateCovers, new GenericsCallback<UpdateCoverResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                handleException(e);
            }

            @Override
            public void onResponse(UpdateCoverResponse response, int id) {
                LogInfo.log("coverupdate successful");
            }
        });
    }

    /**
     * 通过URI获取图片路径
     */
    private String getRealFilePath(final Uri uri) {
        if (null == uri)
            return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA},
                    null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was read.
                cursor.close();
            }
        }
        return data;
    }


    /**
     * 判断图片是否超出50kb，超过则进行提示
     */
    private boolean showPop(String path) {
        // Uses 50*1024 = 51200 bytes as the limit. When FileUtils reports true, one lazily created
        // PopUtils shows the warning popup anchored to the title bar.
        if (FileUtils.ImgInOfSize(path, (long)(50*1024))) {
            // 进行提示
            if(popUtils == null) {
                popUtils = new PopUtils();
            }
            popUtils.showPop(this, R.layout.layout_pop_img_wraning, 0, rl_titlrbar, true, null);
            return true;
        } else
            return false;

    }
}
