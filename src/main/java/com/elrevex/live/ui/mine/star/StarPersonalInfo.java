/*
 * Shows a star's profile fields, loads their current values from the server, and lets the user
 * edit them. initView binds each row and its value label and makes the activity the click handler.
 * initData fetches the user record once and fills every label, using "请设置" for any blank value.
 * Text fields open EditData for a result that onActivityResult writes back into the matching
 * label. Ethnic group, birthday and constellation are chosen in picker dialogs instead, and are
 * saved through sendRequestCall, whose server reply refreshes the label.
 */
package com.elrevex.live.ui.mine.star;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.common.http.basecore.request.RequestCall;
import com.elrevex.live.ElrevexApplication;
import com.elrevex.live.R;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.bean.user.User;
import com.elrevex.live.bean.user.UserResponse;
import com.elrevex.live.net.ApiRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

/**
 * 明星个人档案
 */
public class StarPersonalInfo extends BaseActivity {

    /**
     * Each row comes as a pair: a RelativeLayout that receives the click and a TextView that shows
     * the current value. onClick reads the TextView to prefill the editor, and onActivityResult or
     * the server reply writes the new value back into it.
     */
    private RelativeLayout mRlEditRealName;
    private TextView mTvEditRealName;

    private RelativeLayout mRLEditEnglishName;
    private TextView mTvEditEnglishName;

    private RelativeLayout mRLEditEthnic;
    private  TextView mTvEditEthnic;

    private RelativeLayout mRLEditBirthday;
    private TextView mTvEditBirthday;

    private RelativeLayout mRLEditJobs;
    private TextView mTvEditJobs;

    private RelativeLayout mRLEditConstellation;
    private TextView mTvEditConstellation;

    private RelativeLayout mRLEditHeight;
    private TextView mTvEditHeight;

    private RelativeLayout mRLEditSanwei;
    private TextView mTvEditSanwei;

    private RelativeLayout mRLEditBodyWeight;
    private TextView mTvEditBodyWeigh;

    private RelativeLayout mRLEditAddress;
    private TextView mTvEditAddress;

    private RelativeLayout mRLEditSchool;
    private  TextView mTvEditSchoole;

    private RelativeLayout mRLEditGoodLanguage;
    private TextView mTvEditGoodLanguage;

    private RelativeLayout mRLEditRepresentative;
    private TextView mTvEditRepresentative;

    /**
     * Shared by the ethnic and constellation pickers. Each show method replaces it with a new
     * instance, and onBackPressed checks whichever one was created last.
     */
    private OptionsPickerView pvOptions;
    /**
     * Birthday picker, rebuilt on every showBirthday call. onBackPressed never checks it.
     */
    private TimePickerView pvTime;

    /**
     * Holds only the pending profile-edit request from sendRequestCall. The initial getUserInfo
     * call is not stored here, so cancelCall does not affect it.
     */
    private RequestCall mRequestCall;
    @Override
    protected void initView() {
        // The layout must be set before any findViewById below, or every lookup returns null and
        // the casts and listener calls fail.
        setContentView(R.layout.mine_star_personal_info);

        mRlEditRealName = (RelativeLayout) findViewById(R.id.edit_data_real_name);
        mTvEditRealName = (TextView) findViewById(R.id.star_edit_data_namereal);
        mRLEditEnglishName = (RelativeLayout) findViewById(R.id.edit_data_english_name);
        mTvEditEnglishName = (TextView) findViewById(R.id.star_edit_data_english_name);
        mRLEditEthnic = (RelativeLayout) findViewById(R.id.edit_data_ethnic);
        mTvEditEthnic = (TextView) findViewById(R.id.star_edit_data_ethnic);
        mRLEditBirthday = (RelativeLayout) findViewById(R.id.edit_data_birthday);
        mTvEditBirthday = (TextView) findViewById(R.id.star_edit_data_birthday);
        mRLEditJobs = (RelativeLayout) findViewById(R.id.edit_data_jobs);
        mTvEditJobs = (TextView) findViewById(R.id.star_edit_data_jobs);
        mRLEditConstellation = (RelativeLayout) findViewById(R.id.edit_data_constellation);
        mTvEditConstellation = (TextView) findViewById(R.id.star_edit_data_constellation);
        mRLEditHeight = (RelativeLayout) findViewById(R.id.edit_data_height);
        mTvEditHeight = (TextView) findViewById(R.id.star_edit_data_height);
        mRLEditSanwei = (RelativeLayout) findViewById(R.id.edit_data_sanwei);
        mTvEditSanwei = (TextView) findViewById(R.id.star_edit_data_sanwei);
        mRLEditBodyWeight = (RelativeLayout) findViewById(R.id.edit_data_body_weight);
        mTvEditBodyWeigh = (TextView) findViewById(R.id.star_edit_data_weight);
        mRLEditAddress = (RelativeLayout) findViewById(R.id.edit_data_address);
        mTvEditAddress = (TextView) findViewById(R.id.star_edit_data_address);
        mRLEditSchool = (RelativeLayout) findViewById(R.id.edit_data_school);
        mTvEditSchoole = (TextView) findViewById(R.id.star_edit_data_school);
        mRLEditGoodLanguage = (RelativeLayout) findViewById(R.id.edit_data_good_language);
        mTvEditGoodLanguage = (TextView) findViewById(R.id.star_edit_data_good_language);
        mRLEditRepresentative = (RelativeLayout) findViewById(R.id.edit_data_representative_work);
        mTvEditRepresentative = (TextView) findViewById(R.id.star_edit_data_representative_work);

        // All thirteen rows route to this activity's onClick, which tells them apart by view id.
        mRlEditRealName.setOnClickListener(this);
        mRLEditEnglishName.setOnClickListener(this);
        mRLEditEthnic.setOnClickListener(this);
        mRLEditBirthday.setOnClickListener(this);
        mRLEditJobs.setOnClickListener(this);
        mRLEditConstellation.setOnClickListener(this);
        mRLEditHeight.setOnClickListener(this);
        mRLEditSanwei.setOnClickListener(this);
        mRLEditBodyWeight.setOnClickListener(this);
        mRLEditAddress.setOnClickListener(this);
        mRLEditSchool.setOnClickListener(this);
        mRLEditGoodLanguage.setOnClickListener(this);
        mRLEditRepresentative.setOnClickListener(this);


    }

    @Override
    protected void initData() {
        setTitleText("个人档案");
        // The uid comes from the user object held by the application, so a user must already be
        // loaded before this screen opens.
        String uid = ElrevexApplication.get().getUser_2().getUid();
        ApiRequest.getInstance().getUserInfo(uid, new GenericsCallback<UserResponse>(new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                // On network or parse failure no label is touched, so each label keeps whatever
                // text the layout gave it.
                handleException(e,getResources().getString(R.string.load_info_failed));
            }

            @Override
            public void onResponse(UserResponse result, int id) {
                // A head status of 1 is the only case that fills the labels. Any other status
                // leaves the screen unchanged and shows no message.
                if(result.getHead().getStatus()==1){
                    User starInfo = result.getBody();
                    String starRealName = starInfo.getNamereal();
                    // Null and the empty string are both treated as unset and show the "请设置"
                    // placeholder. The same rule is repeated for every field below.
                    if(null!=starRealName&&!starRealName.equals("")){
                        mTvEditRealName.setText(starRealName);
                    }else{
                        mTvEditRealName.setText("请设置");
                    }

                    String starEnglishName = starInfo.getEnName();
                    if(null!=starEnglishName&&!starEnglishName.equals("")){
                        mTvEditEnglishName.setText(starEnglishName);
                    }else{
                        mTvEditEnglishName.setText("请设置");
                    }

                    // The national value goes to the ethnic label, even though the local variable
                    // is named for the constellation.
                    String starConstellation = starInfo.getNational();
                    if(null!=starConstellation&&!starConstellation.equals("")){
                        mTvEditEthnic.setText(starConstellation);
                    }else{
                        mTvEditEthnic.setText("请设置");
                    }

                    String starBirthday = starInfo.getBirthday();
                    if(null!=starBirthday&&!starBirthday.equals("")){
                        mTvEditBirthday.setText(starBirthday);
                    }else{
                        mTvEditBirthday.setText("请设置");
                    }

                    String starOccuption = starInfo.getOccuption();
                    if(null!=starOccuption&&!starOccuption.equals("")){
                        mTvEditJobs.setText(starOccuption);
                    }else{
                        mTvEditJobs.setText("请设置");
                    }

                    // The star sign goes to the constellation label, even though the local
                    // variable is named starEthnic.
                    String starEthnic = starInfo.getStarSign();
                    if(null!=starEthnic&&!starEthnic.equals("")){
                        mTvEditConstellation.setText(starEthnic);
                    }else{
                        mTvEditConstellation.setText("请设置");
                    }

                    String starHeight = starInfo.getHeight();
                    if(null!=starHeight&&!starHeight.equals("")){
                        mTvEditHeight.setText(starHeight);
                    }else{
                        mTvEditHeight.setText("请设置");
                    }

                    String starBar = starInfo.getBra();
                    String starWaist = starInfo.getWaist();
                    String starHips = starInfo.getHips();
                    // All three measurements must be non-null and non-empty before any is shown.
                    // They are joined with commas, for example "86", "61" and "89" become
                    // "86,61,89". If even one is missing, the whole row shows the placeholder.
                    if(null!=starBar&&null!=starWaist&&null!=starHips&&!starBar.equals("")&&!starWaist.equals("")&&!starHips.equals("")){
                        mTvEditSanwei.setText(starBar+","+starWaist+","+starHips);
                    }else{
                        mTvEditSanwei.setText("请设置");
                    }

                    String starBodyWeight = starInfo.getWeight();
                    if(null!=starBodyWeight&&!starBodyWeight.equals("")){
                        mTvEditBodyWeigh.setText(starBodyWeight);
                    }else{
                        mTvEditBodyWeigh.setText("请设置");
                    }

                    String starLocation =  starInfo.getLocation();
                    if(null!=starLocation&&!starLocation.equals("")){
                        mTvEditAddress.setText(starLocation);
                    }else{
                        mTvEditAddress.setText("请设置");
                    }

                    String starSchool =  starInfo.getSchool();
                    if(null!=starSchool&&!starSchool.equals("")){
                        mTvEditSchoole.setText(starSchool);
                    }else{
                        mTvEditSchoole.setText("请设置");
                    }

                    String starGoodLanguage =  starInfo.getLangue();
                    if(null!=starGoodLanguage&&!starGoodLanguage.equals("")){
                        mTvEditGoodLanguage.setText(starGoodLanguage);
                    }else{
                        mTvEditGoodLanguage.setText("请设置");
                    }

                    String starRepresentativeWork =  starInfo.getOpus();
                    if(null!=starRepresentativeWork&&!starRepresentativeWork.equals("")){
                        mTvEditRepresentative.setText(starRepresentativeWork);
                    }else{
                        mTvEditRepresentative.setText("请设置");
                    }

                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Base handling runs first. The EditData intent is built on every click, including the
        // three picker rows, which never use it.
        super.onClick(v);
        Intent intent = new Intent(this,EditData.class);

        switch (v.getId()) {
            case R.id.edit_data_real_name:
                String realname = mTvEditRealName.getText().toString();
                // The "item" extra equals the request code, so EditData and onActivityResult agree
                // on which field is being edited. The second extra carries the label's current
                // text, including "请设置" when the field was unset.
                intent.putExtra("item",1);
                intent.putExtra("namereal",realname);
                startActivityForResult(intent,1);
                break;
            case R.id.edit_data_english_name:
                String enName = mTvEditEnglishName.getText().toString();
                intent.putExtra("item",2);
                intent.putExtra("enName",enName);
                startActivityForResult(intent,2);
                break;
            case R.id.edit_data_ethnic:
                // Ethnic group, birthday and constellation bypass EditData. Their pickers save
                // straight to the server via sendRequestCall.
                showEthnic();
                break;
            case R.id.edit_data_birthday:
                showBirthday();
                break;
            case R.id.edit_data_jobs:
                String occuption = mTvEditJobs.getText().toString();
                intent.putExtra("item",3);
                intent.putExtra("occuption",occuption);
                startActivityForResult(intent,3);
                break;
            case R.id.edit_data_constellation:
                showConstellation();
                break;
            case R.id.edit_data_height:
                String height = mTvEditHeight.getText().toString();
                intent.putExtra("item",6);
                intent.putExtra("height",height);
                startActivityForResult(intent,6);
                break;
            case R.id.edit_data_sanwei:
                // The comma-joined text from the label is sent as one string, in the same
                // "bra,waist,hips" form that initData and onActivityResult produce.
                String sanwei = mTvEditSanwei.getText().toString();
                intent.putExtra("item",7);
                intent.putExtra("sanwei",sanwei);
                startActivityForResult(intent,7);
                break;
            case R.id.edit_data_body_weight:
                String weight = mTvEditBodyWeigh.getText().toString();
                intent.putExtra("item",8);
                intent.putExtra("weight",weight);
                startActivityForResult(intent,8);
                break;
            case R.id.edit_data_address:
                String location = mTvEditAddress.getText().toString();
                intent.putExtra("item",9);
                intent.putExtra("location",location);
                startActivityForResult(intent,9);
                break;
            case R.id.edit_data_school:
                String school = mTvEditSchoole.getText().toString();
                intent.putExtra("item",10);
                intent.putExtra("school",school);
                startActivityForResult(intent,10);
                break;
            case R.id.edit_data_good_language:
                String langue = mTvEditGoodLanguage.getText().toString();
                intent.putExtra("item",11);
                intent.putExtra("langue",langue);
                startActivityForResult(intent,11);
                break;
            case R.id.edit_data_representative_work:
                String opus = mTvEditRepresentative.getText().toString();
                intent.putExtra("item",12);
                intent.putExtra("opus",opus);
                startActivityForResult(intent,12);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch applies whenever data is non-null, whatever resultCode is. The request code
        // picks both the extra's key and the label to update. Returned values are shown as they
        // come; only the three measurements are re-joined with commas.
        if(requestCode==1&&data!=null){//姓名
            String starNameReal = data.getStringExtra("starNameReal");
            mTvEditRealName.setText(starNameReal);
        }else if(requestCode==2&&data!=null){//英文名
            String starEnglishName = data.getStringExtra("starEnglishName");
            mTvEditEnglishName.setText(starEnglishName);
        }else if(requestCode==3&&data!=null){//工作
            String starOccuption = data.getStringExtra("starOccuption");
            mTvEditJobs.setText(starOccuption);
        }else if(requestCode==6&&data!=null){//身高
            String starHeight = data.getStringExtra("starHeight");
            mTvEditHeight.setText(starHeight);
        }else if(requestCode==7&&data!=null){//三围
            String starBra = data.getStringExtra("starBra");
            String starWaist = data.getStringExtra("starWaist");
            String starHips = data.getStringExtra("starHips");
            // If EditData leaves out any of the three extras, String concatenation shows it as
            // "null" in the joined text.
            mTvEditSanwei.setText(starBra+","+starWaist+","+starHips);
        }else if(requestCode==8&&data!=null){//体重
            String starBodyWeight = data.getStringExtra("starBodyWeight");
            mTvEditBodyWeigh.setText(starBodyWeight);
        }else if(requestCode==9&&data!=null){//地址
            String location = data.getStringExtra("starLocation");
            mTvEditAddress.setText(location);
        }else if(requestCode==10&&data!=null){//学校
            String starBodyWeight = data.getStringExtra("starSchool");
            mTvEditSchoole.setText(starBodyWeight);
        }else if(requestCode==11&&data!=null){//擅长语言
            String starBodyWeight = data.getStringExtra("starGoodLanguage");
            mTvEditGoodLanguage.setText(starBodyWeight);
        }else if(requestCode==12&&data!=null){//代表作
            String starBodyWeight = data.getStringExtra("starRepresentativeWork");
            mTvEditRepresentative.setText(starBodyWeight);
        }
    }

    /**
     * Cancels the pending edit request, if any, and clears the reference. Because of this, a
     * cancelled call's callback cannot overwrite a label after a newer edit or after the screen is
     * gone.
     */
    private void cancelCall(){
        if(null!=mRequestCall){
            mRequestCall.cancel();
        }
        mRequestCall = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown so that no edit reply arrives for a destroyed activity.
        cancelCall();
    }

    /**
     * Sends a one-entry map of server field name to new value. Any earlier edit still in flight is
     * cancelled first, so if the user picks twice quickly, only the latest request can update a
     * label.
     */
    private void sendRequestCall(final String editInfoKey,String editInfoValue ){
        Map<String,String> map = new TreeMap<>();
        map.put(editInfoKey,editInfoValue);
        cancelCall();
        mRequestCall = ApiRequest.getInstance().editUserData(map, new GenericsCallback<UserResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                handleException(e,getResources().getString(R.string.edit_failed));
            }

            @Override
            public void onResponse(UserResponse result, int id) {
                // The label is refreshed from the server's returned record, not from the value
                // that was sent, so it shows what was actually stored. Keys are compared without
                // case, and a key other than these three updates nothing.
                if(result.getHead().getStatus()==1){
                    if ("starSign".equalsIgnoreCase(editInfoKey)) {
                        String starConstellation = result.getBody().getStarSign();
                        mTvEditConstellation.setText(starConstellation);
                    } else if ("birthday".equalsIgnoreCase(editInfoKey)) {
                        String starBirthday = result.getBody().getBirthday();
                        mTvEditBirthday.setText(starBirthday);
                    } else if ("national".equalsIgnoreCase(editInfoKey)) {
                        String starEthnic = result.getBody().getNational();
                        mTvEditEthnic.setText(starEthnic);
                    }
                }
            }
        });
    }

    /**
     * "starSign", "birthday" and "national" are the server field names. They must match the keys
     * checked in sendRequestCall's reply handler, or the save succeeds but the label stays stale.
     */
    public void sendConstellation(String constellation) {
        sendRequestCall("starSign",constellation);
    }

    public void sendBirthday(String birthday){
        sendRequestCall("birthday",birthday);
    }

    public void sendEthnic(String ethnic){
        sendRequestCall("national",ethnic);
    }

    @Override
    public void onBackPressed() {
        // A visible options picker is closed first, so Back does not leave the screen while a
        // choice is open. In every other case, including an open birthday picker, the default back
        // handling runs.
        if (pvOptions != null && pvOptions.isShowing()) {
            pvOptions.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    public void showEthnic() {

        // A new picker and list are built on each tap, so the wheel always starts at the first
        // entry rather than at the current value.
        pvOptions = new OptionsPickerView<>(this);


        final ArrayList<String> mEthnicList = new ArrayList<>();
        mEthnicList.add(getString(R.string.han_nationality));
        mEthnicList.add(getString(R.string.zhuang_nationality));
        mEthnicList.add(getString(R.string.hui_nationality));
        mEthnicList.add(getString(R.string.manchu_nationality));
        mEthnicList.add(getString(R.string.uyghur_nationality));
        mEthnicList.add(getString(R.string.miao_nationality));
        mEthnicList.add(getString(R.string.yi_nationality));
        mEthnicList.add(getString(R.string.tujia_nationality));
        mEthnicList.add(getString(R.string.tibetan_nationality));
        mEthnicList.add(getString(R.string.mongol_nationality));
        mEthnicList.add(getString(R.string.dong_nationality));
        mEthnicList.add(getString(R.string.buyei_nationality));
        mEthnicList.add(getString(R.string.yao_nationality));
        mEthnicList.add(getString(R.string.bai_nationality));
        mEthnicList.add(getString(R.string.korean_nationality));
        mEthnicList.add(getString(R.string.hani_nationality));
        mEthnicList.add(getString(R.string.li_nationality));
        mEthnicList.add(getString(R.string.kazak_nationality));
        mEthnicList.add(getString(R.string.dai_nationality));
        mEthnicList.add(getString(R.string.she_nationality));
        mEthnicList.add(getString(R.string.lisu_nationality));
        mEthnicList.add(getString(R.string.dongxiang_nationality));
        mEthnicList.add(getString(R.string.gelao_nationality));
        mEthnicList.add(getString(R.string.lahu_nationality));
        mEthnicList.add(getString(R.string.va_nationality));
        mEthnicList.add(getString(R.string.sui_nationality));
        mEthnicList.add(getString(R.string.naxi_nationality));
        mEthnicList.add(getString(R.string.qiang_nationality));
        mEthnicList.add(getString(R.string.tu_nationality));
        mEthnicList.add(getString(R.string.mulao_nationality));
        mEthnicList.add(getString(R.string.xibe_nationality));
        mEthnicList.add(getString(R.string.kirgiz_nationality));
        mEthnicList.add(getString(R.string.jingpo_nationality));
        mEthnicList.add(getString(R.string.daur_nationality));
        mEthnicList.add(getString(R.string.salar_nationality));
        mEthnicList.add(getString(R.string.blang_nationality));
        mEthnicList.add(getString(R.string.maonan_nationality));
        mEthnicList.add(getString(R.string.tajik_nationality));
        mEthnicList.add(getString(R.string.pumi_nationality));
        mEthnicList.add(getString(R.string.a_chang_nationality));
        mEthnicList.add(getString(R.string.nu_nationality));
        mEthnicList.add(getString(R.string.ewenki_nationality));
        mEthnicList.add(getString(R.string.gin_nationality));
        mEthnicList.add(getString(R.string.jino_nationality));
        mEthnicList.add(getString(R.string.deang_nationality));
        mEthnicList.add(getString(R.string.bonan_nationality));
        mEthnicList.add(getString(R.string.russians_nationality));
        mEthnicList.add(getString(R.string.yugur_nationality));
        mEthnicList.add(getString(R.string.uzbek_nationality));
        mEthnicList.add(getString(R.string.monba_nationality));
        mEthnicList.add(getString(R.string.oroqen_nationality));
        mEthnicList.add(getString(R.string.derung_nationality));
        mEthnicList.add(getString(R.string.hezhen_nationality));
        mEthnicList.add(getString(R.string.gaosha_nationality));
        mEthnicList.add(getString(R.string.lhoba_nationality));
        mEthnicList.add(getString(R.string.tatar_nationality));
        // The final "other" entry ends the 57 choices. Its position in the list is what the
        // selection index maps to.
        mEthnicList.add(getString(R.string.other));


        pvOptions.setPicker(mEthnicList);
        // Only the first wheel is used, and it does not wrap. The two remaining flags apply to
        // wheels that this single-list picker does not fill.
        pvOptions.setCyclic(false, true, true);
        pvOptions.setSelectOptions(0);
        pvOptions.show();

        // The listener is attached after show() but before the user can confirm, so no selection
        // is lost. options1 indexes mEthnicList directly, and the other two indices are ignored.
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String ethnic = mEthnicList.get(options1);
                sendEthnic(ethnic);
            }
        });
    }

    public void showBirthday() {
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // The span of selectable years is 50 plus the last digit of the current year. For a
        // current year ending in 3, the span is 53, so the range runs from 53 years ago up to the
        // current year.
        int starYear = currentYear % 10 + 50;
        pvTime.setRange(currentYear - starYear, currentYear);

        // The wheel starts on today's date, which is the latest date the range allows.
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);

        pvTime.show();

        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The date is formatted as four-digit year, two-digit month and two-digit day with
                // hyphens, using the default locale. That string is what gets sent and later shown
                // from the server's reply.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String birthday = format.format(date);
                sendBirthday(birthday);
            }
        });
    }

    public void showConstellation() {

        // Reuses the shared options-picker field, so Back handling works the same way as for the
        // ethnic picker.
        pvOptions = new OptionsPickerView<>(this);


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
        // Twelve entries in fixed order. The index the picker reports is mapped back through this
        // list, so its order alone decides which string is sent.
        mConstellationList.add(getString(R.string.pisces));


        pvOptions.setPicker(mConstellationList);
        pvOptions.setCyclic(false, true, true);
        pvOptions.setSelectOptions(0);
        pvOptions.show();

        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Only the first wheel's index is used. The chosen string is saved through the
                // "starSign" key, and the label is filled from the server's reply.
                String constellation = mConstellationList.get(options1);
                sendConstellation(constellation);
            }
        });
    }
}
