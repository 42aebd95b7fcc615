/*
 * Shows a star's personal profile, fetched by the user id passed in the launching Intent's
 * "starUid" extra. initView inflates the layout and binds one TextView per profile field, and
 * initData then starts the request whose callback writes into those views, so the views must be
 * bound before a response can arrive. Every field follows the same rule: a non-null, non-empty
 * server value is shown as is, and anything else shows the placeholder "未填写". Only a response with
 * head status 1 touches the views. An error result or a missing id leads to a failure message
 * instead.
 */
package com.elrevex.live.ui.mine.fans;

import android.widget.TextView;

import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.elrevex.live.R;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.bean.user.User;
import com.elrevex.live.bean.user.UserResponse;
import com.elrevex.live.net.ApiRequest;
import com.ta.utdid2.android.utils.StringUtils;

import okhttp3.Call;

/**
 * @Description: 查看明星个人档案
 */
public class FansWatchStarInfoActivity extends BaseActivity {

    //明星真实姓名
    private TextView mNameReal;
    //明星英文名
    private TextView mEnglishName;
    //明星国籍
    private TextView mEthnic;
    //明星生日
    private TextView mBirthday;
    //明星职业
    private TextView mJobs;
    //明星星座
    private TextView mConstellation;
    //明星身高
    private TextView mHeight;
    //明星三围
    private TextView mSanWei;
    //明星体重
    private TextView mWeight;
    //明星居住地
    private TextView mAddress;
    //明星毕业学校
    private TextView mSchool;
    //明星擅长语言
    private TextView mGoodLanguage;
    //明星代表作品
    private TextView mRepresentativWork;

    @Override
    protected void initView() {
        // The layout must be set before the findViewById calls below, or each lookup would return
        // null and the later setText calls in the response callback would throw.
        setContentView(R.layout.fans_watch_starinfo_activity);
        mNameReal = (TextView) findViewById(R.id.fans_watch_starinfo_namereal);
        mEnglishName = (TextView) findViewById(R.id.fans_watch_starinfo_english_name);
        mEthnic = (TextView) findViewById(R.id.fans_watch_starinfo_ethnic);
        mBirthday = (TextView) findViewById(R.id.fans_watch_starinfo_birthday);
        mJobs = (TextView) findViewById(R.id.fans_watch_starinfo_jobs);
        mConstellation = (TextView) findViewById(R.id.fans_watch_starinfo_constellation);
        mHeight = (TextView) findViewById(R.id.fans_watch_starinfo_height);
        mSanWei = (TextView) findViewById(R.id.fans_watch_starinfo_sanwei);
        mWeight = (TextView) findViewById(R.id.fans_watch_starinfo_weight);
        mAddress = (TextView) findViewById(R.id.fans_watch_starinfo_address);
        mSchool = (TextView) findViewById(R.id.fans_watch_starinfo_school);
        mGoodLanguage = (TextView) findViewById(R.id.fans_watch_starinfo_good_language);
        mRepresentativWork = (TextView) findViewById(R.id.fans_watch_starinfo_representative_work);
    }

    @Override
    protected void initData() {
        setTitleText("个人档案");
        // A missing extra gives null, which the isEmpty check below treats like an empty id, so no
        // request is sent in either case.
        String starUid = getIntent().getStringExtra("starUid");
        if (!StringUtils.isEmpty(starUid)) {
            // The request is asynchronous, so initData returns at once and the views stay as the
            // layout defines them until onResponse runs.
            ApiRequest.getInstance().getUserInfo(starUid, new GenericsCallback<UserResponse>(new
                    JsonGenericsSerializator
                    ()) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Shows the failure string through the base class's exception handling; no
                    // view is changed, so every field keeps its layout text.
                    handleException(e, getResources().getString(R.string.load_star_info_failed));
                }

                @Override
                public void onResponse(UserResponse result, int id) {
                    // Any status other than 1 is ignored without feedback, so the screen keeps its
                    // layout defaults.
                    if (result.getHead().getStatus() == 1) {
                        User starInfo = result.getBody();
                        //真实姓名
                        String starRealName = starInfo.getNamereal();
                        // Both null and "" fall to the placeholder; whitespace-only text such as "
                        // " is not caught and is shown as is.
                        if (starRealName != null && !starRealName.equals("")) {
                            mNameReal.setText(starRealName);
                        } else {
                            mNameReal.setText("未填写");
                        }
                        //英文名
                        String starEnglishName = starInfo.getEnName();
                        if (starEnglishName != null && !starEnglishName.equals("")) {
                            mEnglishName.setText(starEnglishName);
                        } else {
                            mEnglishName.setText("未填写");
                        }
                        //国籍
                        String starConstellation = starInfo.getNational();
                        // The value read here is the nationality, and it goes into mEthnic, the
                        // view bound to the ethnic/nationality id, despite the local variable's
                        // name.
                        if (starConstellation != null && !starConstellation.equals("")) {
                            mEthnic.setText(starConstellation);
                        } else {
                            mEthnic.setText("未填写");
                        }
                        //生日
                        String starBirthday = starInfo.getBirthday();
                        if (starBirthday != null && !starBirthday.equals("")) {
                            mBirthday.setText(starBirthday);
                        } else {
                            mBirthday.setText("未填写");
                        }
                        //明星职业
                        String starOccuption = starInfo.getOccuption();
                        if (starOccuption != null && !starOccuption.equals("")) {
                            mJobs.setText(starOccuption);
                        } else {
                            mJobs.setText("未填写");
                        }
                        //星座
                        String starEthnic = starInfo.getStarSign();
                        // Despite its name, this local holds the star sign, and it is written to
                        // mConstellation.
                        if (starEthnic != null && !starEthnic.equals("")) {
                            mConstellation.setText(starEthnic);
                        } else {
                            mConstellation.setText("未填写");
                        }
                        //身高
                        String starHeight = starInfo.getHeight();
                        if (starHeight != null && !starHeight.equals("")) {
                            mHeight.setText(starHeight);
                        } else {
                            mHeight.setText("未填写");
                        }
                        //三围
                        String starBar = starInfo.getBra();
                        String starWaist = starInfo.getWaist();
                        String starHips = starInfo.getHips();
                        // All three measurements must be present; one null or empty part replaces
                        // the whole line with the placeholder rather than showing a partial set.
                        if (starBar != null && starWaist != null && starHips != null && !starBar
                                .equals("") && !starWaist.equals("") && !starHips.equals("")) {
                            // The parts are joined with commas in bust, waist, hip order, e.g.
                            // "86", "60" and "88" display as "86,60,88".
                            mSanWei.setText(starBar + "," + starWaist + "," + starHips);
                        } else {
                            mSanWei.setText("未填写");
                        }
                        //体重
                        String starBodyWeight = starInfo.getWeight();
                        if (starBodyWeight != null && !starBodyWeight.equals("")) {
                            mWeight.setText(starBodyWeight);
                        } else {
                            mWeight.setText("未填写");
                        }
                        //居住地
                        String starLocation = starInfo.getLocation();
                        if (starLocation != null && !starLocation.equals("")) {
                            mAddress.setText(starLocation);
                        } else {
                            mAddress.setText("未填写");
                        }
                        //毕业学校
                        String starSchool = starInfo.getSchool();
                        if (starSchool != null && !starSchool.equals("")) {
                            mSchool.setText(starSchool);
                        } else {
                            mSchool.setText("未填写");
                        }
                        //擅长语言
                        String starGoodLanguage = starInfo.getLangue();
                        if (starGoodLanguage != null && !starGoodLanguage.equals("")) {
                            mGoodLanguage.setText(starGoodLanguage);
                        } else {
                            mGoodLanguage.setText("未填写");
                        }
                        //代表作品
                        String starRepresentativeWork = starInfo.getOpus();
                        // Last of the thirteen fields; like the others it is written only on a
                        // successful status, so a failed reload never clears previously shown
                        // text.
                        if (starRepresentativeWork != null && !starRepresentativeWork.equals(
                                "")) {
                            mRepresentativWork.setText(starRepresentativeWork);
                        } else {
                            mRepresentativWork.setText("未填写");
                        }
                    }
                }
            });
        } else {
            // An empty or absent "starUid" stops here with a toast, and the activity stays open
            // showing its layout defaults.
            showToast(getResources().getString(R.string.load_star_info_failed));
        }
    }
}
