/*
 * Screen where a user fills in their profile: avatar, nickname, birthday and sex. On start it
 * fetches the current user's data and shows it, using placeholder text for empty fields. Each row
 * opens its own flow. Avatar goes through camera or album, then the system crop, then a JPEG saved
 * on a background thread, then an upload. Nickname comes back from an editor screen, and birthday
 * and sex are each sent as a single-field edit request. Request codes tie each started activity to
 * its branch in onActivityResult, and only the most recent edit request is kept in mRequestCall so
 * it can be cancelled.
 */
package com.elrevex.live.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.common.http.basecore.request.RequestCall;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.bean.user.User;
import com.elrevex.live.bean.user.UserResponse;
import com.elrevex.live.event.UserIsRefreshDataEvent;
import com.elrevex.live.net.ApiRequest;
import com.elrevex.live.ui.MainActivity;
import com.elrevex.live.ui.mine.common.EditNickName;
import com.common.core.utils.ToastUtils;
import com.elrevex.live.widget.dialog.ActionSheetDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class PerfectUserInfoActivity extends BaseActivity {
    private TimePickerView pvTime;
    private Button mUserInfoOK;
    private RelativeLayout mItem1, mItem2, mItem3, mItem4;
    private ImageView mUserSexImage;
    private TextView mUserSexText;
    /**
     * Request code for the crop step; its result carries the cropped bitmap in the "data" extra.
     */
    private static final int CHOOSE_SMALL_PICTURE = 2016;
    /**
     * Request code for the camera capture; its result is read only when resultCode is RESULT_OK,
     * because the photo is written to mCameraUri rather than returned in the intent.
     */
    private static int REQUEST_CODE_CAPTURE_CAMEIA = 1;
    /**
     * Request code used for the album pick, not for cropping; its branch passes the picked Uri on
     * to startCropPicture.
     */
    private static int REQUEST_CROP_PICTURE = 2;
    /**
     * Set by getImageFromCamera before the capture starts and read back when the capture result
     * arrives, so both steps must run in the same activity instance.
     */
    private Uri mCameraUri;
    private TextView mUserNickName;
    private TextView mUserBirthday;
    /**
     * Holds only the latest birthday or sex edit call so that a newer edit or onDestroy can cancel
     * it; the info load and avatar upload calls are not stored here.
     */
    private RequestCall mRequestCall;
    private SimpleDraweeView user_image;

    @Override
    protected void initView() {
        // The layout must be set before any findViewById call, or the lookups below find nothing.
        setContentView(R.layout.user_perfect_info_activity);
        mItem1 = (RelativeLayout) findViewById(R.id.user_info_item1);
        user_image = (SimpleDraweeView) findViewById(R.id.user_image);
        mItem2 = (RelativeLayout) findViewById(R.id.user_info_item2);
        mUserNickName = (TextView) findViewById(R.id.user_nickname);
        mItem3 = (RelativeLayout) findViewById(R.id.user_info_item3);
        mUserBirthday = (TextView) findViewById(R.id.user_birthday);
        mItem4 = (RelativeLayout) findViewById(R.id.user_info_item4);
        mUserSexImage = (ImageView) findViewById(R.id.user_sex_image);
        mUserSexText = (TextView) findViewById(R.id.user_sex_text);
        mUserInfoOK = (Button) findViewById(R.id.user_info_ok);

        // All five views share this activity as their listener and are told apart by id in
        // onClick.
        mItem1.setOnClickListener(this);
        mItem2.setOnClickListener(this);
        mItem3.setOnClickListener(this);
        mItem4.setOnClickListener(this);
        mUserInfoOK.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitleText("完善个人信息");
        //请求用户信息
        getUserInfo(ElrevexApplication.get().getUser_2().getUid());
    }

    @Override
    public void onClick(View v) {
        // The superclass handler runs first for every click, before the id switch below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.user_info_item1:
                // Both sheet options start an activity whose result is handled in
                // onActivityResult: camera under code 1 and album under code 2.
                new ActionSheetDialog(PerfectUserInfoActivity.this).builder().setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        getImageFromCamera();
                                    }
                                })
                        .addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        getImageFromAlbum();
                                    }
                                }).show();
                break;
            case R.id.user_info_item2:
                Intent intent = new Intent(PerfectUserInfoActivity.this, EditNickName.class);
                // Code 3 is matched in onActivityResult, which reads the "nickName" extra and
                // shows it without sending a request from this screen.
                startActivityForResult(intent, 3);
                break;
            case R.id.user_info_item3:
                //时间选择器
                pvTime = new TimePickerView(PerfectUserInfoActivity.this, TimePickerView.Type.YEAR_MONTH_DAY);
                Calendar calendar = Calendar.getInstance();
                int curYear = calendar.get(Calendar.YEAR);
                // The range spans 50 to 59 years depending on the last digit of the current year.
                // For example, a year ending in 4 gives 54, so the earliest selectable year is 54
                // years back and the latest is the current year.
                int starYear = curYear % 10 + 50;
                pvTime.setRange(curYear - starYear, curYear);
                // The picker opens on today's date, not on the user's stored birthday.
                pvTime.setTime(new Date());
                pvTime.setCyclic(false);
                pvTime.setCancelable(true);
                pvTime.show();
                //时间选择后回调
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // Formats the selection as year-month-day with zero padding before it is
                        // sent as the "birthday" value.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        String fansBirthday = formatter.format(date);
                        sendUserBirthday(fansBirthday);
                    }
                });
                break;
            case R.id.user_info_item4:
                //性别
                new ActionSheetDialog(PerfectUserInfoActivity.this).builder()
                        .setTitle("选择性别 ").setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .addSheetItem("男", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // Sex is sent as a code: "1" for the first option and "2"
                                        // for the second, matching the values that getUserInfo and
                                        // sendRequestCall read back.
                                        sendUserSex("1");
                                    }
                                })
                        .addSheetItem("女", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        sendUserSex("2");
                                    }
                                }).show();
                break;
            case R.id.user_info_ok:
                // Both the confirm button and the back arrow leave the profile as it is and go to
                // the main screen, finishing this one.
                startActivity(new Intent(PerfectUserInfoActivity.this, MainActivity.class));
                finish();
                break;
            case R.id.iv_back:
                startActivity(new Intent(PerfectUserInfoActivity.this, MainActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This album branch checks only that data exists, not the resultCode; a cancelled pick
        // normally returns no data, so it stops here.
        if (requestCode == REQUEST_CROP_PICTURE && data != null) { //获取系统相册获取的bitmap图片后进行剪切
            Uri uri = data.getData();
            if (uri != null) {
                // 进行系统裁剪
                startCropPicture(uri);
            }
        } else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA
                && resultCode == Activity.RESULT_OK) {
            // 进行系统裁剪
            startCropPicture(mCameraUri);
        } else if (requestCode == CHOOSE_SMALL_PICTURE && data != null) { //获取裁剪后的bitmap图片，保存到sd
            // The bitmap is present because startCropPicture asks for "return-data".
            Bitmap bitmap = data.getParcelableExtra("data");
            if (null != bitmap) {
                Thread thread = new Thread() {
                    @SuppressWarnings("ResultOfMethodCallIgnored")
                    @Override
                    public void run() {
                        super.run();
                        // A timestamp in the name gives each saved avatar its own cache file,
                        // unlike the single fixed camera file.
                        File file = new File(getExternalCacheDir(), "header-" + System.currentTimeMillis() + ".jpg");
                        FileOutputStream bos = null;
                        try {
                            bos = new FileOutputStream(file);
                            // Quality 100 compresses to JPEG at maximum quality; the upload
                            // follows only if the file exists and is non-empty.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                            if (file.exists() && file.length() > 0) {
                                // Posting through the image view moves the upload start back onto
                                // the UI thread, where the network callback and view updates run.
                                user_image.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        editUserHeader(file);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                if (bos != null) {
                                    bos.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };
                thread.start();
            }
        } else if (requestCode == 3 && data != null) {
            String nickName = data.getStringExtra("nickName");
            mUserNickName.setText(nickName);
        }
    }

    private void cancelCall() {
        if (mRequestCall != null) {
            mRequestCall.cancel();
        }
        // The field is cleared even when nothing was pending, so later calls see no stale request.
        mRequestCall = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only the tracked edit request so its callback does not update views after the
        // screen is gone.
        cancelCall();
    }

    /**
     * 请求数据
     */
    private void sendRequestCall(final String editInfoKey, final String editInfoValue) {
        // The request body holds exactly one key/value pair, either "birthday" or "sex".
        Map<String, String> map = new TreeMap<>();
        map.put(editInfoKey, editInfoValue);

        // Starting a new edit drops any unfinished one. For example, changing sex right after
        // birthday cancels the birthday call if it is still in flight.
        cancelCall();  //关闭打开的链接
        mRequestCall = ApiRequest.getInstance().editUserData(map, new GenericsCallback<UserResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Error messages exist only for the two keys this class sends; any other key would
                // fail silently.
                if ("birthday".equalsIgnoreCase(editInfoKey)) {
                    handleException(e, getResources().getString(R.string.edit_birthday_failed));
                } else if ("sex".equalsIgnoreCase(editInfoKey)) {
                    handleException(e, getResources().getString(R.string.edit_sex_failed));
                }
            }

            @Override
            public void onResponse(UserResponse result, int id) {
                // Status 1 marks success; any other status leaves the displayed values unchanged
                // and shows nothing.
                if (result.getHead().getStatus() == 1) {
                    if ("birthday".equalsIgnoreCase(editInfoKey)) {
                        String mBirthday = result.getBody().getBirthday();
                        // Shows the birthday the server returns, not the locally formatted string
                        // that was sent.
                        mUserBirthday.setText(mBirthday);
                    } else if ("sex".equalsIgnoreCase(editInfoKey)) {
                        String mSex = result.getBody().getSex();
                        // Updates the shared user object so other screens see the new sex without
                        // reloading.
                        ElrevexApplication.get().getUser_2().setSex(mSex);
                        // Any value other than "1" shows the second icon; the placeholder text is
                        // hidden in both cases.
                        if (mSex.equals("1")) {
                            mUserSexText.setVisibility(View.GONE);
                            mUserSexImage.setBackgroundResource(R.mipmap.icon_boy);
                            mUserSexImage.setVisibility(View.VISIBLE);
                        } else {
                            mUserSexText.setVisibility(View.GONE);
                            mUserSexImage.setBackgroundResource(R.mipmap.icon_girl);
                            mUserSexImage.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * 更改生日
     */
    public void sendUserBirthday(String birthday) {
        sendRequestCall("birthday", birthday);
    }

    /**
     * 修改性别
     */
    public void sendUserSex(String sex) {
        sendRequestCall("sex", sex);
    }

    /**
     * 请求用户信息
     */
    public void getUserInfo(String uid) {
        // This call is not stored in mRequestCall, so onDestroy does not cancel it.
        ApiRequest.getInstance().getUserInfo(uid, new GenericsCallback<UserResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                handleException(e, getResources().getString(R.string.load_info_failed));
            }

            @Override
            public void onResponse(UserResponse result, int id) {
                if (result.getHead().getStatus() == 1) {
                    User user = result.getBody();
                    // Loads the avatar before the text fields; loadImage adds a scheme when it is
                    // missing.
                    loadImage(user.getPicurl());
                    if (!TextUtils.isEmpty(user.getNickname())) {
                        mUserNickName.setText(user.getNickname());
                    } else {
                        mUserNickName.setText("请设置");
                    }
                    if (!TextUtils.isEmpty(user.getBirthday())) {
                        mUserBirthday.setText(user.getBirthday());
                    } else {
                        mUserBirthday.setText("请设置");
                    }
                    // Known codes are "1" and "2" for the icons and "3" for the placeholder. Any
                    // other non-empty value leaves both sex views as the layout defines them.
                    if (!TextUtils.isEmpty(user.getSex())) {
                        if (user.getSex().equals("1")) {
                            mUserSexImage.setBackgroundResource(R.mipmap.icon_boy);
                            mUserSexImage.setVisibility(View.VISIBLE);
                        } else if (user.getSex().equals("2")) {
                            mUserSexImage.setBackgroundResource(R.mipmap.icon_girl);
                            mUserSexImage.setVisibility(View.VISIBLE);
                        } else if (user.getSex().equals("3")) {
                            mUserSexText.setText("请设置");
                            mUserSexText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mUserSexText.setText("请设置");
                        mUserSexText.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    protected void getImageFromAlbum() {
        // The pick result comes back under REQUEST_CROP_PICTURE and goes straight on to cropping.
        Intent localIntent = new Intent(Intent.ACTION_PICK, null);
        localIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(localIntent, REQUEST_CROP_PICTURE);
    }

    protected void getImageFromCamera() {
        String state = Environment.getExternalStorageState();
        // The capture file lives under external cache, so the camera option is refused with a
        // toast when external storage is not mounted.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            Intent getImageByCamera = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            // A fixed name means each capture overwrites the previous photo, which is fine because
            // only the crop output is kept.
            File file = new File(getExternalCacheDir(), "photo_camera.jpg");
            if (!file.getParentFile().exists())
                file.getParentFile().mkdirs();
            // Stored so the capture-result branch can hand the same file to the crop step.
            mCameraUri = Uri.fromFile(file);
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
            startActivityForResult(getImageByCamera,
                    REQUEST_CODE_CAPTURE_CAMEIA);
        } else {
            ToastUtils.showToast("请确认已经插入SD卡");
        }
    }

    /**
     * 调用系统的裁剪
     */
    private void startCropPicture(Uri uri) {
        // Fires a crop intent for the given image with a 1:1 aspect ratio and a 200×200 output.
        // With "return-data" set, the cropped bitmap comes back in the result extras rather than
        // as a file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");

        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);

        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString()); // 返回格式
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, CHOOSE_SMALL_PICTURE);
    }

    /**
     * 上传头像
     */
    private void editUserHeader(File file) {
        // Not tracked in mRequestCall, so a pending upload is not cancelled by onDestroy or by a
        // newer edit.
        ApiRequest.getInstance().editUserHeader(file, new GenericsCallback<UserResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                handleException(e, getResources().getString(R.string.edit_head_image_failed));
            }

            @Override
            public void onResponse(UserResponse response, int id) {
                if (response.getHead().getStatus() == 1) {
                    String starPicurl = response.getBody().getPicurl();
                    // The shared user object and the view are updated from the server's returned
                    // URL, not from the local file.
                    ElrevexApplication.get().getUser_2().setPicurl(starPicurl);
                    loadImage(starPicurl);
                    //刷新个人界面的数据
                    UserIsRefreshDataEvent userIsRefreshDataEvent = new UserIsRefreshDataEvent();
                    userIsRefreshDataEvent.isRefreshData = true;
                    // Posts on the default bus so any subscriber for this event, such as the
                    // personal page, can reload its user data.
                    EventBus.getDefault().post(userIsRefreshDataEvent);
                }
            }
        });
    }

    private void loadImage(String picurl) {
        if (picurl != null && !picurl.contains("http://") && !picurl.contains("https://")) {
            picurl = "http://" + picurl;
        }
        user_image.setImageURI(picurl);
    }
}
