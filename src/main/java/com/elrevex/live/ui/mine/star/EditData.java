/*
 * Edits one profile field of the signed-in user, chosen by the integer extra "item", and returns
 * the server's saved value to the caller. initView reads the Intent and binds every input view;
 * initData then uses those views, so it must run after initView. initData shows only the input for
 * that item, pre-fills it from an extra unless the extra equals the placeholder "请设置", and wires
 * the title-bar save text. Save checks for empty input, then goes through sendEditUserInfo or
 * sendSanWei into sendInfoRequest. On status 1 the response value is put into mIntent under a
 * "star…" key, the result code is set to the item number, and the screen finishes.
 */
package com.elrevex.live.ui.mine.star;

import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.common.http.basecore.request.RequestCall;
import com.elrevex.live.R;
import com.elrevex.live.base.BaseActivity;
import com.elrevex.live.bean.user.UserResponse;
import com.elrevex.live.net.ApiRequest;

import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

/**
 * 展示修改实名 英文名 职业 身高 身围 体重 所在地 学校 
 *
 */
public class EditData extends BaseActivity {

	/**真实姓名**/
	private EditText mEtEditRealName;
	/**英文名**/
	private EditText mEtEdEnglishName;
	/**职业**/
	private EditText mEtEdJobs;
	/**身高**/
	private EditText mEtEdStarHeight;
	/**胸围**/
	private EditText mEtEdStarBar;
	/**腰围**/
	private EditText mEtEdStarWaist;
	/**臀围**/
	private EditText mEtEdStarHips;
	/**体重**/
	private EditText mEtEdBodyWeight;
	/**所在地**/
	private EditText mEtEdLocation;
	/**学校**/
	private EditText mEtEdStarSchool;
	/**擅长语言**/
	private EditText mEtEdGoodLanguage;
	
	// 身高
	private RelativeLayout mEtEdHeightBg;
	// 三围bg
	private LinearLayout mEtEdSanWeiBg;
	// 体重
	private RelativeLayout mEtEdBodyWeightBg;
	// 代表作
	private EditText mEtEdStarRepresentativeWork;
	// 代表作
	private RelativeLayout mEtEdStarRepresentativeWorkBg;
	// 代表作的字数统计TextView
	private TextView mEtEdStarRepresentativeWorkNumber;
	// 代表作的最大长度
	private final int maxLength = 100;
	// 代表作的文字统计使用
	private CharSequence temp;
	/**
	 * Kept from initView so initData can read the extra for whichever field is being edited.
	 */
	private Intent intent;
	// 对应不同的item来填充不同的页面内容 
	private int item;
	
   /**
    * The one save request in flight; sendInfoRequest cancels any earlier one before starting, and
    * cancelCall clears it.
    */
   private RequestCall mRequestCall;

	@Override
	protected void initView() {
		// When "item" is absent it defaults to 0, which reaches the default branch of initData: no
		// input is shown and no save listener is attached.
		intent = getIntent();
		// 判断传递过来的item是对应的，以便于加载相应的内容
		item =intent.getIntExtra("item", 0);
		// Every input and container is looked up here, including the hidden ones, because initData
		// reaches them through these fields and would throw on a null view.
		setContentView(R.layout.star_edit_data);
		mEtEditRealName=(EditText) findViewById(R.id.edit_real_name);
		mEtEdEnglishName=(EditText) findViewById(R.id.edit_english_name);
		mEtEdJobs=(EditText) findViewById(R.id.edit_jobs);
		mEtEdHeightBg=(RelativeLayout) findViewById(R.id.edit_height);
		mEtEdStarHeight=(EditText) findViewById(R.id.star_edit_height);
		mEtEdSanWeiBg=(LinearLayout) findViewById(R.id.edit_sanwei);
		mEtEdStarBar=(EditText) findViewById(R.id.star_edit_bar);
		mEtEdStarWaist=(EditText) findViewById(R.id.star_edit_waist);
		mEtEdStarHips=(EditText) findViewById(R.id.star_edit_hips);
		mEtEdBodyWeightBg=(RelativeLayout) findViewById(R.id.edit_body_weight);
		mEtEdBodyWeight=(EditText) findViewById(R.id.star_edit_body_weight);
		mEtEdLocation=(EditText) findViewById(R.id.edit_location);
		mEtEdStarSchool=(EditText) findViewById(R.id.edit_school);
		mEtEdGoodLanguage=(EditText) findViewById(R.id.edit_good_language);
		mEtEdStarRepresentativeWorkBg=(RelativeLayout) findViewById(R.id.star_representative_work_bg_layout);
		mEtEdStarRepresentativeWork=(EditText) findViewById(R.id.star_representative_work);
		mEtEdStarRepresentativeWorkNumber=(TextView) findViewById(R.id.star_representative_work_num);
	}

	/**
	 * Each case handles one field the same way: it sets the title, shows the input, pre-fills it,
	 * and attaches a save listener that replaces any earlier listener on the right title text.
	 */
	@Override
	protected void initData() {
		//头文件左右按钮处理操作
		setRightText("保存");
		// Items 4 and 5 have no case, so like 0 they fall to default and the screen only shows the
		// "保存" text.
		switch (item) {
		case 1: //真实姓名
			setTitleText("真实姓名");
			mEtEditRealName.setVisibility(View.VISIBLE);
			String namereal=intent.getStringExtra("namereal");
			// The literal comes first, so a missing extra does not throw here; "请设置" means the
			// field is unset, and the input then stays empty.
			if(!"请设置".equals(namereal)){
				mEtEditRealName.setText(namereal);
				Editable mEditable1 = mEtEditRealName.getText();
				// Puts the cursor after the pre-filled text so typing appends to it rather than
				// starting at position 0.
				Selection.setSelection(mEditable1, mEditable1.length());
			}
			// Nothing is sent while the input is empty; a toast is shown instead and the screen
			// stays open.
			activity_titlebar_right_text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String realName = mEtEditRealName.getText().toString();
					if(!TextUtils.isEmpty(realName)){
						sendSarNamereal(realName);
					}else{
						showToast("输入不能够为空");
					}
				}
			});
			break;
		case 2: //英文名
			setTitleText("英文名字");
			mEtEdEnglishName.setVisibility(View.VISIBLE);
			String enName=intent.getStringExtra("enName");
			if(!"请设置".equals(enName)){
				mEtEdEnglishName.setText(enName);
				Editable mEditable2 = mEtEdEnglishName.getText();
				Selection.setSelection(mEditable2, mEditable2.length());
			}
			activity_titlebar_right_text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String englishName = mEtEdEnglishName.getText().toString();
					if(!TextUtils.isEmpty(englishName)){
						sendEnglishName(englishName);
					}else{
						showToast("输入不能够为空");
					}
				}
			});
			break;
		case 3: //职业
			setTitleText("职业");
			mEtEdJobs.setVisibility(View.VISIBLE);
			String occuption=intent.getStringExtra("occuption");
			if(!"请设置".equals(occuption)){
				mEtEdJobs.setText(occuption);
				Editable mEditable3 = mEtEdJobs.getText();
				Selection.setSelection(mEditable3, mEditable3.length());
			}
			activity_titlebar_right_text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String jobs = mEtEdJobs.getText().toString();
					if(!TextUtils.isEmpty(jobs)){
						sendOccuption(jobs);
					}else{
						showToast("输入不能够为空");
					}
				}
			});
			break;
		case 6: //身高
			setTitleText("身高");
			mEtEdHeightBg.setVisibility(View.VISIBLE);
			String height=intent.getStringExtra("height");
			if(!"请设置".equals(height)){
				mEtEdStarHeight.setText(height);
				Editable mEditable6 = mEtEdStarHeight.getText();
				Selection.setSelection(mEditable6, mEditable6.length());
			}
			activity_titlebar_right_text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String height = mEtEdStarHeight.getText().toString();
					if(!TextUtils.isEmpty(height)){
						sendHeight(height);
					}else{
						showToast("输入不能够为空");
					}
				}
			});
			break;
		case 7:// 三围
			setTitleText("三围");
			mEtEdSanWeiBg.setVisibility(View.VISIBLE);
			String sanwei=intent.getStringExtra("sanwei");
			if(!"请设置".equals(sanwei)){
				// The stored value holds all three measurements joined by commas. For example,
				// "86,60,88" fills bust, waist and hips in that order. "86,60" gives only two
				// parts, so all three inputs stay empty, and any parts after the third are
				// ignored.
				String[] mSanWei = sanwei.split(",");
				if(mSanWei.length>=3){
					mEtEdStarBar.setText(mSanWei[0]);
					mEtEdStarWaist.setText(mSanWei[1]);
					mEtEdStarHips.setText(mSanWei[2]);
				}
				// The cursor is placed at the end of all three inputs, even ones left empty, where
				// the end is position 0.
				Editable mEditable7 = mEtEdStarBar.getText();
				Selection.setSelection(mEditable7, mEditable7.length());
				Editable mEditableMWaist = mEtEdStarWaist.getText();
				Selection.setSelection(mEditableMWaist, mEditableMWaist.length());
				Editable mEditableHips = mEtEdStarHips.getText();
				Selection.setSelection(mEditableHips, mEditableHips.length());
			}
			activity_titlebar_right_text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String bar = mEtEdStarBar.getText().toString();
					String waist = mEtEdStarWaist.getText().toString();
					String hips = mEtEdStarHips.getText().toString();
					// The fields are checked in the order bust, waist, hips, and the first empty
					// one gets its own toast, so only one message appears per tap and nothing is
					// sent until all three are filled.
					if(!TextUtils.isEmpty(bar)){
						if(!TextUtils.isEmpty(waist)){
							if(!TextUtils.isEmpty(hips)){
								//所有的都不允许为空
								sendSanWei(bar, waist, hips);
							}else{
								showToast("臀围输入不能够为空");
							}
						}else{
							showToast("腰围输入不能够为空");
						}
					}else{
						showToast("胸围输入不能为空");
					}
				}
			});
			break;
		case 8: //体重
			setTitleText("体重");
			mEtEdBodyWeightBg.setVisibility(View.VISIBLE);
			String weight=intent.getStringExtra("weight");
			if(!"请设置".equals(weight)){
				mEtEdBodyWeight.setText(weight);
				Editable mEditable8 = mEtEdBodyWeight.getText();
				Selection.setSelection(mEditable8, mEditable8.length());
			}
			activity_titlebar_right_text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String bodyWeight = mEtEdBodyWeight.getText().toString();
					if(!TextUtils.isEmpty(bodyWeight)){
						sendBodyWeight(bodyWeight);
					}else{
						showToast("输入不能够为空");
					}
				}
			});
			break;
		case 9://所在地
			setTitleText("所在地");
			mEtEdLocation.setVisibility(View.VISIBLE);
			String location=intent.getStringExtra("location");
			if(!"请设置".equals(location)){
				mEtEdLocation.setText(location);
				Editable mEditable9 = mEtEdLocation.getText();
				Selection.setSelection(mEditable9, mEditable9.length());
			}
			activity_titlebar_right_text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String location = mEtEdLocation.getText().toString();
					if(!TextUtils.isEmpty(location)){
						sendLocation(location);
					}else{
						showToast("输入不能够为空");
					}
				}
			});
			break;
		case 10://学校
			setTitleText("学校");
			mEtEdStarSchool.setVisibility(View.VISIBLE);
			String school=intent.getStringExtra("school");
			if(!"请设置".equals(school)){
				mEtEdStarSchool.setText(school);
				Editable mEditable10 = mEtEdStarSchool.getText();
				Selection.setSelection(mEditable10, mEditable10.length());
			}
			activity_titlebar_right_text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String school = mEtEdStarSchool.getText().toString();
					if(!TextUtils.isEmpty(school)){
						sendSchool(school);
					}else{
						showToast("输入不能够为空");
					}
				}
			});
			break;
		case 11://擅长语言
			setTitleText("擅长语言");
			mEtEdGoodLanguage.setVisibility(View.VISIBLE);
			String langue=intent.getStringExtra("langue");
			if(!"请设置".equals(langue)){
				mEtEdGoodLanguage.setText(langue);
				Editable mEditable11 = mEtEdGoodLanguage.getText();
				Selection.setSelection(mEditable11, mEditable11.length());
			}
			activity_titlebar_right_text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String goodLanguage = mEtEdGoodLanguage.getText().toString();
					if(!TextUtils.isEmpty(goodLanguage)){
						sendGoodLanguage(goodLanguage);
					}else{
						showToast("输入不能够为空");
					}
				}
			});
			break;
		case 12://代表作
			setTitleText("代表作");
			String opus=intent.getStringExtra("opus");
			if(!"请设置".equals(opus)){
				mEtEdStarRepresentativeWork.setText(opus);
				Editable mEditable12 = mEtEdStarRepresentativeWork.getText();
				Selection.setSelection(mEditable12, mEditable12.length());
			}
			// 代表作
			mEtEdStarRepresentativeWorkBg.setVisibility(View.VISIBLE);
			// Keeps the counter under the input in step with the text length. After 37 characters
			// it reads "37/100"; maxLength appears here only as the shown denominator.
			mEtEdStarRepresentativeWork.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// 设置代表作的已输入字数显示
					mEtEdStarRepresentativeWorkNumber.setText( s.length() + "/"+ maxLength);
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					// 设置代表作的统计数字
					temp = s;
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
					
				}
			});
			activity_titlebar_right_text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String representativeWork = mEtEdStarRepresentativeWork.getText().toString();
					if(!TextUtils.isEmpty(representativeWork)){
						sendRepresentativeWork(representativeWork);
					}else{
						showToast("输入不能够为空");
					}
				}
			});
			break;

		default:
			break;
		}
	}
	
	/**
	 * No view ids are handled here, so every click is handled only by the base class.
	 */
	@Override
	public void onClick(View v) {
	      super.onClick(v);
	        switch (v.getId()) {
	            default:
	                break;
	        }
	}
	 
	 // 取消请求
 	    private void cancelCall() {
 	        // The field is set to null after cancelling, so a second call, or one made with no
 	        // request pending, does nothing harmful.
 	        if (mRequestCall != null) {
 	            mRequestCall.cancel();
 	        }
 	        mRequestCall = null;
 	    }
 	    
 	  @Override
 	    protected void onDestroy() {
 	      	// Stops a pending save when the screen is destroyed, so its callback does not try to
 	      	// set a result on a closed activity.
 	      	super.onDestroy();
 	        cancelCall();
 	    }
 	  
 	 /**
 	  * Wraps one value in a single-entry map whose key is both the request parameter and the
 	  * routing key that sendInfoRequest checks. For example, ("school", "X") sends {school=X} and,
 	  * on success, returns result code 10.
 	  */
 	 private void sendEditUserInfo(final String editInfoKey,final String editInfoValue){
			Map<String, String> map = new TreeMap<String, String>();
			map.put(editInfoKey, editInfoValue);
			sendInfoRequest(editInfoKey, map);
	 }
 	  
 	 // 数据回传
 	 Intent mIntent = new Intent();
 	 /**
 	  * Writes the value into the shared mIntent, sets the caller's result code and closes the
 	  * screen, so each successful save ends this activity.
 	  */
 	 private void requestRespondProcess(final String useInfoUpdateKey,final String useInfoUpdateValue,final int resultCode){
 		mIntent.putExtra(useInfoUpdateKey, useInfoUpdateValue);
 		setResult(resultCode, mIntent);
 		finish();
	 }
 	 
 	 /**
 	  * 发送网络请求
 	  * @param editInfoKey
 	  * @param map
 	  */
 	private void sendInfoRequest(final String editInfoKey,Map<String, String> map){
			// Cancelling first means repeated taps on save leave only the latest request pending.
			cancelCall();
			// The response body holds the updated user, and each branch reads the matching getter
			// from it rather than echoing the typed text back.
			mRequestCall = ApiRequest.getInstance().editUserData(map, new GenericsCallback<UserResponse>(new JsonGenericsSerializator()) {
						@Override
						public void onError(Call call, Exception e, int id) {
							// On failure the edit_failed message is passed to the base handler and
							// the screen stays open so the user can retry.
							handleException(e, getResources().getString(R.string.edit_failed));
						}

						@Override
						public void onResponse(UserResponse result, int id) {
							// Only status 1 leads to a result; any other status falls through with
							// no message and no finish. editInfoKey is matched case-insensitively
							// against the keys used by the send methods.
							if(result.getHead().getStatus()==1){
								if("namereal".equalsIgnoreCase(editInfoKey)){// 真实姓名
									requestRespondProcess("starNameReal", result.getBody().getNamereal(),1);
								}else if("enName".equalsIgnoreCase(editInfoKey)){// 英文名
									requestRespondProcess("starEnglishName", result.getBody().getEnName(),2);
								}else if("occuption".equalsIgnoreCase(editInfoKey)){// 职业
									requestRespondProcess("starOccuption", result.getBody().getOccuption(),3);
								}else if("height".equalsIgnoreCase(editInfoKey)){// 身高
									requestRespondProcess("starHeight", result.getBody().getHeight(),6);
									finish();
								}else if("braWaHip".equalsIgnoreCase(editInfoKey)){// 三围
									mIntent.putExtra("starBra", result.getBody().getBra());// 胸围
									mIntent.putExtra("starWaist", result.getBody().getWaist());// 腰围
									mIntent.putExtra("starHips", result.getBody().getHips());// 臀围
									setResult(7, mIntent);
									finish();
								}else if("weight".equalsIgnoreCase(editInfoKey)){// 体重
									requestRespondProcess("starBodyWeight", result.getBody().getWeight(),8);
								}else if("location".equalsIgnoreCase(editInfoKey)){// 所在地
									requestRespondProcess("starLocation", result.getBody().getLocation(),9);
								}else if("school".equalsIgnoreCase(editInfoKey)){// 学校
									requestRespondProcess("starSchool", result.getBody().getSchool(),10);
									finish();
								}else if("langue".equalsIgnoreCase(editInfoKey)){// 擅长语言
									requestRespondProcess("starGoodLanguage", result.getBody().getLangue(),11);
								}else if("opus".equalsIgnoreCase(editInfoKey)){// 代表作
									requestRespondProcess("starRepresentativeWork", result.getBody().getOpus(),12);
								}
								
							}
						}
					});
	}
	
	/**
	 * 发送真实姓名的修改请求
	 */
	public void sendSarNamereal(String realName){
		// The key strings passed here must match the comparisons in sendInfoRequest's onResponse,
		// or a successful save returns no result and does not close the screen.
		sendEditUserInfo("namereal", realName);
	}
	
	/**
	 * 发送英文名的修改请求
	 */
	public void sendEnglishName(String enName){
		sendEditUserInfo("enName", enName);
	}
	
	/**
	 * 发送职业的修改请求
	 */
	public void sendOccuption(String occuption){
		sendEditUserInfo("occuption", occuption);
	}
	
	/**
	 * 发送身高的修改请求
	 */
	public void sendHeight(String height){
		sendEditUserInfo("height", height);
	}
	
	/**
	 * 发送三围的修改
	 * @param bar
	 * @param waist
	 * @param hips
	 */
	public void sendSanWei(String bar,String waist,String hips){
		// A TreeMap orders its keys alphabetically, so the parameters go out as bra, hips, waist
		// whatever order they are put in.
		Map<String, String> map = new TreeMap<String, String>();
		map.put("bra", bar);//胸围
		map.put("waist", waist);//腰围
		map.put("hips", hips);//臀围
		// The routing key differs from every map key, so it tells the response handler that this
		// was the three-value save.
		sendInfoRequest("braWaHip", map);
	}
	
	/**
	 * 发送体重的修改请求
	 */
	public void sendBodyWeight(String bodyWeight){
		sendEditUserInfo("weight", bodyWeight);
	}
	
	/**
	 * 发送所在地的修改
	 * @param location
	 */
	public void sendLocation(String location){
		sendEditUserInfo("location", location);
	}
	
	/**
	 * 发送学校的修改请求
	 */
	public void sendSchool(String school){
		sendEditUserInfo("school", school);
	}
	
	/**
	 * 发送擅长语言的修改请求
	 */
	public void sendGoodLanguage(String goodLanguage){
		sendEditUserInfo("langue", goodLanguage);
	}
	
	/**
	 * 发送代表作的修改请求
	 */
	public void sendRepresentativeWork(String representativeWork){
		// The request parameter is "opus", which matches the extra name initData reads for item 12
		// and the branch that returns "starRepresentativeWork".
		sendEditUserInfo("opus", representativeWork);
	}
}
