/*
 * Shows and edits the signed-in user's profile. initData fetches the record for the uid held by
 * ElrevexApplication and fills the rows, and each row tap starts an edit. Sex, birthday and star
 * sign go through sendEditUserInfo, which cancels any pending edit before sending one key-value
 * pair and then updates only the matching row from the server reply. The avatar goes from camera
 * or album to the system crop screen, then to a worker thread that writes the returned bitmap as a
 * JPEG, and editUserHeader uploads it on the main thread. Nickname, signature and phone binding
 * are edited in other screens whose results come back through onActivityResult by request code.
 */
package com.elrevex.live.ui.mine.fans;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.common.core.utils.imageUtils.FileUtils;
import com.elrevex.live.utils.PopUtils;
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
import com.elrevex.live.ui.mine.common.BindPhoneNumberActivity;
import com.elrevex.live.ui.mine.common.EditNickName;
import com.elrevex.live.ui.mine.common.SettingSignature;
import com.common.core.utils.ToastUtils;
import com.elrevex.live.widget.dialog.ActionSheetDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

/**
 * 我的个人资料界面
 */

public class FansInfoActivity extends BaseActivity {
    /**
     * Clickable rows of the profile list. Item2 gets this activity as listener but has no case in
     * onClick, and item8 gets a listener only in getFansInfo when no phone is bound.
     */
    private RelativeLayout mRlItem1;
    private RelativeLayout mRlItem2;
    private RelativeLayout mRlItem3;
    private RelativeLayout mRlItem4;
    private RelativeLayout mRlItem5;
    private RelativeLayout mRlItem6;
    private RelativeLayout mRlItem7;
    private RelativeLayout mRlItem8;

    private ImageView mIvFansImage;
    private TextView mTvFansElrevexId;
    private TextView mTvFansNickName;
    private ImageView mIvFansSex;
    private TextView mTvFansSexText;
    private TextView mTvFansBirthday;
    private TextView mTvFansEthnic;
    private TextView mTvFansSignature;
    private TextView tvPhone;
    private RelativeLayout rl_titlrbar;

    /**
     * Request codes for startActivityForResult: 1 is the camera shot, REQUEST_CROP_PICTURE (2) is
     * the album pick, and 2016 is the crop result. The literals 3, 4 and 8 used elsewhere carry
     * the nickname, signature and phone results.
     */
    private static int REQUEST_CODE_CAPTURE_CAMEIA = 1;
    private static int REQUEST_CROP_PICTURE = 2;
    private static final int CHOOSE_SMALL_PICTURE = 2016;
    /**
     * File URI of the camera output. It is set before the camera starts and read again when the
     * camera result arrives, to feed the crop screen.
     */
    private Uri mCameraUri;
    private TimePickerView pvTime;
    private OptionsPickerView pvOptions;
    /**
     * Holds only the pending request of sendEditUserInfo. The avatar upload and the profile fetch
     * are not kept here, so cancelCall does not stop them.
     */
    private RequestCall mRequestCall;
    private PopUtils popUtils;


    @Override
    protected void initView() {
        setContentView(R.layout.mine_fancs_info);
        rl_titlrbar = (RelativeLayout) findViewById(R.id.rl_common_title);
        // The avatar view is a SimpleDraweeView, which lets loadImage set it directly from a URI.
        mIvFansImage = (SimpleDraweeView) findViewById(R.id.mine_fans_img);
        mTvFansElrevexId = (TextView) findViewById(R.id.fans_info_elrevexId);
        mTvFansNickName = (TextView) findViewById(R.id.fans_nick_name);
        mIvFansSex = (ImageView) findViewById(R.id.iv_fans_info_sex);
        mTvFansSexText = (TextView) findViewById(R.id.iv_fans_info_sex_text);
        mTvFansBirthday = (TextView) findViewById(R.id.fans_birthday);
        mTvFansEthnic = (TextView) findViewById(R.id.fans_ethnic);
        mTvFansSignature = (TextView) findViewById(R.id.fans_signature);
        tvPhone = (TextView) findViewById(R.id.mine_fancs_info_phone);

        mRlItem1 = (RelativeLayout) findViewById(R.id.fans_info_item1);
        mRlItem2 = (RelativeLayout) findViewById(R.id.fans_info_item2);
        mRlItem3 = (RelativeLayout) findViewById(R.id.fans_info_item3);
        mRlItem4 = (RelativeLayout) findViewById(R.id.fans_info_item4);
        mRlItem5 = (RelativeLayout) findViewById(R.id.fans_info_item5);
        mRlItem6 = (RelativeLayout) findViewById(R.id.fans_info_item6);
        mRlItem7 = (RelativeLayout) findViewById(R.id.fans_info_item7);
        mRlItem8 = (RelativeLayout) findViewById(R.id.fans_info_item8);
        // Only items 1 to 7 get this activity as listener here; item 8 is wired later, depending
        // on the fetched phone.
        mRlItem1.setOnClickListener(this);
        mRlItem2.setOnClickListener(this);
        mRlItem3.setOnClickListener(this);
        mRlItem4.setOnClickListener(this);
        mRlItem5.setOnClickListener(this);
        mRlItem6.setOnClickListener(this);
        mRlItem7.setOnClickListener(this);
    }

    @Override
    protected void netJudge() {

    }

    @Override
    protected void initData() {
        setTitleText("个人信息");
        // Reads the uid from the application's current user; the rows keep their layout text until
        // the reply arrives.
        getFansInfo(ElrevexApplication.get().getUser_2().getUid());
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every view, so taps on ids without a case here, such as
        // item2, still reach the base class.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fans_info_item1: //头像点击事件
                // Both sheet choices lead to the crop screen. setCancelable(false) and
                // setCanceledOnTouchOutside(false) keep back presses and outside touches from
                // dismissing the sheet.
                new ActionSheetDialog(FansInfoActivity.this).builder().setCancelable(false).setCanceledOnTouchOutside(false)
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
                                }
                        ).show();

                break;
            case R.id.fans_info_item3: //用户昵称点击事件
                String nickname = mTvFansNickName.getText().toString();
                // Passes the current text, which may be the placeholder, to the editor. The new
                // value returns under request code 3 as the nickName extra.
                Intent intent = new Intent(FansInfoActivity.this, EditNickName.class);
                intent.putExtra("fansNiackName", nickname);
                startActivityForResult(intent, 3);

                break;
            case R.id.fans_info_item4: //性别点击事件

                // The sheet sends 1 for 男 (male) and 2 for 女 (female), the codes that getFansInfo
                // and sendEditUserInfo map to the boy and girl icons.
                new ActionSheetDialog(FansInfoActivity.this).builder().setTitle("选择性别 ").setCancelable(false).setCanceledOnTouchOutside(false)
                        .addSheetItem("男", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        sendFansSex("1");
                                    }
                                })
                        .addSheetItem("女", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        sendFansSex("2");
                                    }
                                }

                        ).show();

                break;
            case R.id.fans_info_item5://生日点击事件

                pvTime = new TimePickerView(FansInfoActivity.this, TimePickerView.Type.YEAR_MONTH_DAY);
                Calendar calendar = Calendar.getInstance();
                int currentYear = calendar.get(Calendar.YEAR);
                // The range reaches back 50 to 59 years, depending on the last digit of the
                // current year. For a year ending in 7, starYear is 57, so the picker spans
                // currentYear - 57 to currentYear.
                int starYear = currentYear % 10 + 50;
                pvTime.setRange(currentYear - starYear, currentYear);
                // The picker opens on today. A new picker is built on every tap and replaces the
                // earlier one in pvTime.
                pvTime.setTime(new Date());
                pvTime.setCyclic(false);
                pvTime.setCancelable(true);
                pvTime.show();
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // Formats the pick as a four-digit year, a two-digit month and a two-digit
                        // day joined by hyphens, which is the exact string sent as the birthday
                        // value.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String mYearMonthDay = dateFormat.format(date);
                        fansBirthday(mYearMonthDay);
                    }
                });
                break;
            case R.id.fans_info_item6://星座点击事件
                pvOptions = new OptionsPickerView<>(FansInfoActivity.this);
                // The twelve signs are added in a fixed order, so the wheel index options1 maps
                // straight back to its label. The label text, not the index, is what is sent as
                // starSign.
                final ArrayList<String> mConstellationList = new ArrayList<>();
                mConstellationList.add(getString(R.string.aries));
                mConstellationList.add(getString(R.string.taurus));
                mConstellationList.add(getString(R.string.gemini));
                mConstellationList.add(getString(R.string.cancer));
                mConstellationList.add(getString(R.string.leo));
                mConstellationList.add(getString(R.string.virgo));
                mConstellationList.add(getString(R.string.libra));
                mConstellationList.add(getString(R.string.scorpio));
                mConstellationList.add(getString(R.string.sagittarius));
                mConstellationList.add(getString(R.string.capricorn));
                mConstellationList.add(getString(R.string.aquarius));
                mConstellationList.add(getString(R.string.pisces));
                pvOptions.setPicker(mConstellationList);//条目
                pvOptions.setCyclic(false, true, true);
                // Preselects index 0, the first sign, whatever the user's current sign is.
                pvOptions.setSelectOptions(0);
                pvOptions.show();
                pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        String fansConstellation = mConstellationList.get(options1);
                        sendConstellation(fansConstellation);
                    }
                });
                break;
            case R.id.fans_info_item7:
                // The signature editor returns its result under request code 4 as the setSignature
                // extra.
                String resume = mTvFansSignature.getText().toString();
                Intent mIntent = new Intent(FansInfoActivity.this, SettingSignature.class);
                mIntent.putExtra("fansSignature", resume);
                startActivityForResult(mIntent, 4);
                break;
        }
    }

    protected void getImageFromAlbum() {
        // The picked image's URI comes back as data under REQUEST_CROP_PICTURE, where it is
        // resolved to a path and then cropped.
        Intent localIntent = new Intent(Intent.ACTION_PICK, null);
        localIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(localIntent, REQUEST_CROP_PICTURE);
    }

    //调用照相机返回图片文件
    protected void getImageFromCamera() {
        // Without mounted external storage, no capture is started and only a toast is shown.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
            // The output file has a fixed name in the external cache, so each capture overwrites
            // the last one; EXTRA_OUTPUT tells the camera to write into it.
            File file = new File(getExternalCacheDir(), "photo_camera.jpg");
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // Kept in a field because the camera branch of onActivityResult crops this URI and
            // does not read the returned intent.
            mCameraUri = Uri.fromFile(file);
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
            startActivityForResult(getImageByCamera, REQUEST_CODE_CAPTURE_CAMEIA);
        } else {
            ToastUtils.showToast("请确认已经插入SD卡");
        }
    }

    /**
     * Disk path of the last album pick. It is set only on the album route and is checked and
     * cleared by the crop branch; camera shots do not set it.
     */
    private String file_path_select = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The album branch goes ahead whenever data and its URI are non-null, without checking
        // resultCode.
        if (requestCode == REQUEST_CROP_PICTURE && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                // The path is stored before cropping because the crop result carries only a
                // bitmap, and the size check needs the original file.
                file_path_select = getRealFilePath(uri);
                startCropPicture(uri);
            }

        } else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA && resultCode == RESULT_OK) {
            // The camera branch tests RESULT_OK because it has no data to test. It crops the file
            // written at mCameraUri.
            startCropPicture(mCameraUri);
        } else if (requestCode == CHOOSE_SMALL_PICTURE && data != null) {
            if (file_path_select != null) {
                // When showPop reports a big original, the warning shows, the path is cleared and
                // the cropped bitmap is dropped without an upload.
                if (showPop(file_path_select)) {
                    file_path_select = null;
                    return;
                }
            }

            // The crop screen was asked for return-data, so its 200 by 200 result arrives as a
            // Bitmap in the data extra.
            final Bitmap photo = data.getParcelableExtra("data");
            if (photo != null) {

                // Compressing and writing the JPEG happen off the main thread. The upload is then
                // posted back through the avatar view, so editUserHeader and its callbacks start
                // on the UI thread.
                Thread t = new Thread() {
                    public void run() {
                        super.run();
                        // A millisecond timestamp in the name gives each upload its own file in
                        // the external cache.
                        final File file = new File(getExternalCacheDir(), "header-" + System.currentTimeMillis() + ".jpg");
                        OutputStream os = null;
                        try {
                            os = new FileOutputStream(file);
                            photo.compress(Bitmap.CompressFormat.JPEG, 100, os);
                            // Uploads only when the write produced a non-empty file; if an
                            // exception occurs it is printed and nothing is sent.
                            if (file.exists() && file.length() > 0) {
                                mIvFansImage.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        editUserHeader(file);
                                    }
                                });

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The stream is closed in finally, whether compression succeeded or
                            // threw.
                            if (os != null) {
                                try {
                                    os.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                };
                t.start();

            }

        } //修改昵称返回数据
        else if (requestCode == 3 && data != null) {
            // Shows the returned nickname and posts a refresh event for subscribers; no request is
            // sent from this branch.
            String nickName = data.getStringExtra("nickName");
            mTvFansNickName.setText(nickName);
            UserIsRefreshDataEvent event = new UserIsRefreshDataEvent();
            event.isRefreshData = true;
            EventBus.getDefault().post(event);

        } //修改个人签名返回数据
        else if (requestCode == 4 && data != null) {
            String signature = data.getStringExtra("setSignature");
            mTvFansSignature.setText(signature);
            UserIsRefreshDataEvent event = new UserIsRefreshDataEvent();
            event.isRefreshData = true;
            EventBus.getDefault().post(event);

        } else if (requestCode == 8 && data != null) {
            // Masks the bound number as getFansInfo does, then makes the row unclickable so the
            // bind screen cannot be opened again.
            String phoneNumber = data.getStringExtra("phoneNumber");
            StringBuilder sb = new StringBuilder(phoneNumber);
            // replace(3, 7) swaps the fourth to seventh characters, so 12345678901 becomes
            // 123****8901. A string shorter than three characters makes replace throw.
            sb.replace(3, 7, "****");
            tvPhone.setText(sb.toString());
            mRlItem8.setClickable(false);
        }

    }

    private void loadImage(String path) {
        if (path != null && !path.startsWith("http://") && !path.startsWith("https://")) {
            path = "http://" + path;
        }
        mIvFansImage.setImageURI(path != null ? Uri.parse(path) : null);

    }

    //上传头像
    private void editUserHeader(final File file) {
        // Only a reply with head status 1 changes anything; any other status is ignored, and
        // errors go to handleException with the edit-failed text.
        ApiRequest.getInstance().editUserHeader(file, new GenericsCallback<UserResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                handleException(e, getResources().getString(R.string.edit_failed));
            }

            @Override
            public void onResponse(UserResponse response, int id) {
                if (response.getHead().getStatus() == 1) {
                    // Copies the returned URL into the application's user and calls updateUserInfo
                    // before reloading the view. The refresh event then lets other screens pick up
                    // the new avatar.
                    String fansPicurl = response.getBody().getPicurl();
                    ElrevexApplication.get().getUser_2().setPicurl(fansPicurl);
                    ElrevexApplication.get().updateUserInfo();
                    loadImage(fansPicurl);
                    UserIsRefreshDataEvent event = new UserIsRefreshDataEvent();
                    event.isRefreshData = true;
                    EventBus.getDefault().post(event);
                }
            }
        });

    }

    // 裁剪
    private void startCropPicture(Uri uri) {

        // Uses the system crop action with a 1:1 aspect and a 200 by 200 output. return-data makes
        // the result come back inside the intent rather than as a file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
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
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, CHOOSE_SMALL_PICTURE);
    }

    /**
     * Cancels and forgets the pending edit request; it does nothing when no request is pending.
     */
    private void cancelCall() {
        if (mRequestCall != null) {
            mRequestCall.cancel();
        }
        mRequestCall = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any edit request still pending when the activity is destroyed.
        cancelCall();
    }

    //修改个人信息
    public void sendEditUserInfo(final String editInfoKey, String editInfoValue) {
        // The map holds exactly one key, so each call changes one field.
        Map<String, String> map = new TreeMap<>();
        map.put(editInfoKey, editInfoValue);
        // Cancelling first means a quick second edit replaces the first request, and only the
        // reply to the latest request reaches the views.
        cancelCall();
        mRequestCall = ApiRequest.getInstance().editUserData(map, new GenericsCallback<UserResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                handleException(e, getResources().getString(R.string.edit_failed));
            }

            @Override
            public void onResponse(UserResponse result, int id) {
                if (result.getHead().getStatus() == 1) {
                    // Only the field named by editInfoKey is refreshed, using the value the server
                    // returns rather than the one that was sent.
                    if ("sex".equalsIgnoreCase(editInfoKey)) {
                        String mSex = result.getBody().getSex();
                        ElrevexApplication.get().getUser_2().setSex(mSex);
                        // Only sex is copied into the application's user object; birthday and star
                        // sign are shown on screen but not stored there.
                        ElrevexApplication.get().updateUserInfo();
                        // Here any sex value other than 1 shows the girl icon, while getFansInfo
                        // shows the placeholder for 3.
                        if (mSex.equals("1")) {
                            mTvFansSexText.setVisibility(View.GONE);
                            mIvFansSex.setBackgroundResource(R.mipmap.icon_boy);
                            mIvFansSex.setVisibility(View.VISIBLE);
                        } else {
                            mTvFansSexText.setVisibility(View.GONE);
                            mIvFansSex.setBackgroundResource(R.mipmap.icon_girl);
                            mIvFansSex.setVisibility(View.VISIBLE);
                        }
                    } else if ("birthday".equalsIgnoreCase(editInfoKey)) {
                        String mBirthday = result.getBody().getBirthday();
                        mTvFansBirthday.setText(mBirthday);

                    } else if ("starSign".equalsIgnoreCase(editInfoKey)) {
                        String ethnic = result.getBody().getStarSign();
                        mTvFansEthnic.setText(ethnic);
                    }
                }
            }
        });
    }

    //传递性别
    public void sendFansSex(String sex) {
        sendEditUserInfo("sex", sex);

    }

    //传递生日
    public void fansBirthday(String birthday) {
        sendEditUserInfo("birthday", birthday);
    }

    //传递星座
    public void sendConstellation(String ethnic) {
        sendEditUserInfo("starSign", ethnic);

    }

    //获取用户信息
    public void getFansInfo(String uid) {
        // A failed load goes to handleException with the load-failure text; a status other than 1
        // leaves every row as laid out.
        ApiRequest.getInstance().getUserInfo(uid, new GenericsCallback<UserResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                handleException(e, getResources().getString(R.string.load_star_info_failed));
            }

            @Override
            public void onResponse(UserResponse result, int id) {
                if (result.getHead().getStatus() == 1) {
                    User fansInfo = result.getBody();
                    if (fansInfo != null) {
                        String fansPicurl = fansInfo.getPicurl();
                        // Both branches pass the same picurl to loadImage, which clears the avatar
                        // when the value is null.
                        if (fansPicurl == null || fansPicurl.equals("")) {
                            loadImage(fansInfo.getPicurl());
                        } else {
                            loadImage(fansPicurl);
                        }
                    }
                    // A missing body stops here; the avatar step was already skipped for it.
                    if (fansInfo == null) {
                        return;
                    }
                    // The phone row is set to the raw value here and overwritten below with the
                    // masked number or the unbound text.
                    mTvFansElrevexId.setText(fansInfo.getLajinid());
                    tvPhone.setText(fansInfo.getPhone());
                    String nickName = fansInfo.getNickname();
                    if (nickName == null || nickName.equals("")) {
                        mTvFansNickName.setText("请设置");
                    } else {
                        mTvFansNickName.setText(nickName);
                    }

                    // Sex codes: 1 shows the boy icon, 2 the girl icon, and an empty value or 3
                    // shows the placeholder text. Any other value leaves both views as laid out.
                    String fansSex = fansInfo.getSex();
                    if (fansSex == null || fansSex.equals("")) {
                        mTvFansSexText.setText("请设置");
                        mTvFansSexText.setVisibility(View.VISIBLE);
                    } else {
                        if (fansSex.equals("1")) {
                            mIvFansSex.setBackgroundResource(R.mipmap.icon_boy);
                            mIvFansSex.setVisibility(View.VISIBLE);
                        } else if (fansSex.equals("2")) {
                            mIvFansSex.setBackgroundResource(R.mipmap.icon_girl);
                            mIvFansSex.setVisibility(View.VISIBLE);
                        } else if (fansSex.equals("3")) {
                            mTvFansSexText.setText("请设置");
                            mTvFansSexText.setVisibility(View.VISIBLE);
                        }

                    }

                    String birthday = fansInfo.getBirthday();
                    if (birthday == null || birthday.equals("")) {
                        mTvFansBirthday.setText("请设置");
                    } else {
                        mTvFansBirthday.setText(birthday);
                    }

                    String ethnic = fansInfo.getStarSign();
                    if (ethnic == null || ethnic.equals("")) {
                        mTvFansEthnic.setText("请设置");
                    } else {
                        mTvFansEthnic.setText(ethnic);
                    }

                    String signature = fansInfo.getResume();
                    if (signature == null || signature.equals("")) {
                        mTvFansSignature.setText("请设置");
                    } else {
                        mTvFansSignature.setText(signature);
                    }
                    // An empty phone wires item8 to the bind screen, whose result returns under
                    // request code 8. A bound phone leaves item8 without a listener.
                    String phone = fansInfo.getPhone();
                    if (phone == null || phone.equals("")) {
                        tvPhone.setText("未绑定");
                        mRlItem8.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(FansInfoActivity.this, BindPhoneNumberActivity.class);
                                startActivityForResult(intent, 8);
                            }
                        });
                    } else {
                        StringBuilder sb = new StringBuilder(phone);
                        sb.replace(3, 7, "****");
                        // The area code is shown in front only when it is present and is not +86.
                        // For example, +44 with 12345678901 shows as +44 123****8901.
                        if (fansInfo.getArea_code() != null&&!"+86".equals(fansInfo.getArea_code())) {
                            tvPhone.setText(fansInfo.getArea_code() + " " + sb.toString());
                        } else {
                            tvPhone.setText(sb.toString());
                        }

                    }


                }

            }
        });

    }


    private boolean showPop(String path) {
        // ImgInOfSize, given the limit 51200, decides whether the original file counts as big.
        // True shows the warning and tells the caller to drop the crop.
        boolean isBigImg = FileUtils.ImgInOfSize(path, 51200);
        if (isBigImg) {
            if (popUtils == null) {
                popUtils = new PopUtils();
            }
            // The warning is anchored to the title bar and goes away on a touch outside it.
            popUtils.showPop(FansInfoActivity.this, R.layout.layout_pop_img_wraning, 0,
                    rl_titlrbar, true, null);
        }
        return isBigImg;
    }

    /**
     * Resolves a picked URI to a disk path. Scheme-less and file URIs use their path, content URIs
     * are queried for the DATA column, and other schemes or an empty query give null.
     */
    private String getRealFilePath(Uri uri) {
        String filePath = null;

        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme == null) {
                filePath = uri.getPath();
            } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                filePath = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (cursor != null) {
                    // Only the first row is read, and the cursor is closed whether or not a row
                    // was found.
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (index > -1) {
                            filePath = cursor.getString(index);
                        }
                    }
                    cursor.close();
                }
            }
        }

        return filePath;
    }

}
