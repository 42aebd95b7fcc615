/*
 * Builds and sends signed POST requests for phone login, SMS code requests, password reset,
 * registration, third-party login and phone binding. Each method copies its arguments into a
 * parameter map. It also builds a parallel set of "key=value" strings, hands them to Sign to get a
 * signature, and posts the map plus a "sign" parameter to an endpoint taken from Constant. The
 * reply goes to the caller's GenericsCallback. The class keeps no state, so its methods can be
 * called in any order on any instance. Optional values are added to both the map and the signed
 * strings only when present, so the two stay in step.
 */
package com.elrevex.live.ui.user;

import android.text.TextUtils;

import com.common.core.okHttpRequest.OkHttpRequest;
import com.common.core.utils.Sign;
import com.common.http.basecore.bean.HttpParamsBean;
import com.common.http.basecore.callback.GenericsCallback;
import com.elrevex.live.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiLogin {


    public ApiLogin() {
    }


    /**
     * Sends a phone login using either a password or an SMS code, with an optional area code. Four
     * branches cover each combination, and each signs only the fields it sends for that case.
     */
    public void loginByPhone(String phone,
                             String pwd,
                             String smsCode,String area_code,
                             GenericsCallback<ResponseLogin> call) {

        // At least one credential is required; if both are empty or null this throws before any
        // request is built.
        if((TextUtils.isEmpty(pwd)&&(TextUtils.isEmpty(smsCode)))){
            throw new NullPointerException("The password and smsCode must be not null at the same time!");
        }
        Map<String, String> map_params = new HashMap<>();
        map_params.put("phone", phone);
        if (!TextUtils.isEmpty(pwd)) {
            map_params.put("passwd", pwd);
        }
        if(!TextUtils.isEmpty(smsCode)){
            map_params.put("smscode",smsCode);
        }
        // When both pwd and smsCode are given, both go into the map, but only passwd is signed.
        // For example, phone "123", pwd "p" and smsCode "9" post phone, passwd and smscode, yet
        // sign only "phone=123" and "passwd=p".
        if(TextUtils.isEmpty(area_code)){
            if (!TextUtils.isEmpty(pwd)) {
                String[] ars = {"phone="+phone,"passwd="+pwd};
                String sign = Sign.toignShort(ars);
                OkHttpRequest.postRequest(Constant.PHONELOGIN,map_params,new HttpParamsBean("sign",sign),call);
            }else {
                String[] ars = {"phone="+phone,"smscode="+smsCode};
                String sign = Sign.toignShort(ars);
                OkHttpRequest.postRequest(Constant.PHONELOGIN,map_params,new HttpParamsBean("sign",sign),call);
            }
        }else {
            map_params.put("area_code",area_code);
            if (!TextUtils.isEmpty(pwd)) {
                String[] ars = {"phone="+phone,"passwd="+pwd,"area_code="+area_code};
                String sign = Sign.toignShort(ars);
                OkHttpRequest.postRequest(Constant.PHONELOGIN,map_params,new HttpParamsBean("sign",sign),call);
            }else {
                String[] ars = {"phone="+phone,"smscode="+smsCode,"area_code="+area_code};
                String sign = Sign.toignShort(ars);
                OkHttpRequest.postRequest(Constant.PHONELOGIN,map_params,new HttpParamsBean("sign",sign),call);
            }
        }
    }

    /**
     * Requests an SMS code for the given phone and type. appsrc is fixed at "2" and is both sent
     * and signed, so the literal in the map and in the signed strings must change together.
     */
    public void getSmsCode(String phone,
                           String area_code,
                           String type,
                           GenericsCallback<ResponseSmsCode> call) {
        Map<String, String> map_params = new HashMap<>();
        map_params.put("phone", phone);
        map_params.put("type", type);
        map_params.put("appsrc", "2");
        // With no area code, three strings are signed, e.g. "phone=123", "type=1", "appsrc=2";
        // with one, "area_code=..." is appended as a fourth.
        if (TextUtils.isEmpty(area_code)) {
            String[] ars = {"phone="+phone,"type="+type,"appsrc=2"};
            String sign = Sign.toignShort(ars);
            OkHttpRequest.postRequest(Constant.SMSCODE,map_params, new HttpParamsBean("sign",sign), call);
        } else {
            map_params.put("area_code", area_code);
            String[] ars = {"phone="+phone,"type="+type,"appsrc=2","area_code="+area_code};
            String sign = Sign.toignShort(ars);
            OkHttpRequest.postRequest(Constant.SMSCODE,map_params, new HttpParamsBean("sign",sign), call);
        }
    }

    /**
     * Resets the password for a phone number that has been verified by SMS code. phone, passwd and
     * smscode are always sent. A null among them appears as the text "null" in the signed strings,
     * because Java string concatenation turns null into "null".
     */
    public void findPwd(String phone,
                        String pwd,
                        String smsCode,
                        String area_code,
                        GenericsCallback<ResponseBase> call) {
        Map<String, String> map_params = new HashMap<>();
        map_params.put("phone", phone);
        map_params.put("passwd", pwd);
        map_params.put("smscode", smsCode);
        if (TextUtils.isEmpty(area_code)) {
            String[] ars = {"phone="+phone,"passwd="+pwd,"smscode="+smsCode};
            String sign = Sign.toignShort(ars);
            OkHttpRequest.postRequest(Constant.FINDPASSWORD,map_params, new HttpParamsBean("sign",sign),call);
        }else {
            map_params.put("area_code", area_code);
            String[] ars = {"phone="+phone,"passwd="+pwd,"smscode="+smsCode,"area_code="+area_code};
            String sign = Sign.toignShort(ars);
            OkHttpRequest.postRequest(Constant.FINDPASSWORD, map_params, new HttpParamsBean("sign",sign), call);
        }
    }

    /**
     * Registers a phone account, and, unlike the other methods, signs a List through
     * Sign.toSignShort. The order of the list entries is the order handed to the signer.
     */
    public void registeByPhone(String phone,
                               String pwd,
                               String smsCode,
                               String areaCode,
                               GenericsCallback<ResponseLogin> call) {

        Map<String, String> map_params = new HashMap<>();
        map_params.put("phone", phone);
        map_params.put("passwd", pwd);
        map_params.put("smscode", smsCode);
        map_params.put("appsrc", "2");
        if (TextUtils.isEmpty(areaCode)) {
            List<String> paramList = new ArrayList<>();
            paramList.add("phone=" + phone);
            paramList.add("passwd=" + pwd);
            paramList.add("smscode=" + smsCode);
            paramList.add("appsrc=2");
            String sign = Sign.toSignShort(paramList);
            OkHttpRequest.postRequest(Constant.REGISTER, map_params, new HttpParamsBean("sign",sign),call);
        } else {
            map_params.put("area_code", areaCode);
            // In this branch area_code is placed between passwd and smscode in the signed list,
            // not appended at the end as in the other methods.
            List<String> paramList = new ArrayList<>();
            paramList.add("phone=" + phone);
            paramList.add("passwd=" + pwd);
            paramList.add("area_code=" + areaCode);
            paramList.add("smscode=" + smsCode);
            paramList.add("appsrc=2");
            String sign = Sign.toSignShort(paramList);
            OkHttpRequest.postRequest(Constant.REGISTER, map_params, new HttpParamsBean("sign",sign),call);
        }
    }

    /**
     * Logs in with an account from another platform. unionid is sent and signed only when thirdSrc
     * equals "2"; for any other source the unionid argument is ignored.
     */
    public void loginByThridPlatform(String thirdUid,
                                     String nickName,
                                     String picUrl,
                                     String thirdSrc,
                                     String unionid,
                                     GenericsCallback<ResponseLogin> call) {

        Map<String, String> map_params = new HashMap<>();
        map_params.put("thirduid", thirdUid);
        map_params.put("nickname", nickName);
        map_params.put("picurl", picUrl);
        map_params.put("thirdsrc", thirdSrc);
        map_params.put("appsrc","2");
        if("2".equals(thirdSrc)){
            map_params.put("unionid", unionid);
            String[] args = {"thirduid="+thirdUid,"nickname="+nickName,"picurl="+picUrl,"thirdsrc="+thirdSrc,"appsrc=2","unionid="+unionid};
            String sign = Sign.toignShort(args);
            OkHttpRequest.postRequest(Constant.THIRD,map_params,new HttpParamsBean("sign",sign),call);
        }else {
            String[] args = {"thirduid="+thirdUid,"nickname="+nickName,"picurl="+picUrl,"thirdsrc="+thirdSrc,"appsrc=2"};
            String sign = Sign.toignShort(args);
            OkHttpRequest.postRequest(Constant.THIRD,map_params,new HttpParamsBean("sign",sign),call);
        }
    }

    /**
     * Binds a phone number to the current account by SMS code. The type defaults to "1" when it is
     * empty or null.
     */
    public void bindPhone(String phone,
                          String smsCode,
                          String type,
                          String area_code,
                          GenericsCallback<ResponseBase> call) {
        if(TextUtils.isEmpty(type)){
            type="1";
        }
        Map<String, String> map_params = new HashMap<>();
        map_params.put("phone", phone);
        map_params.put("smscode", smsCode);
        map_params.put("appsrc", "2");
        map_params.put("type", type);
        // Only null counts as absent here, so an empty area_code is still sent and signed as
        // "area_code=".
        if(area_code==null){
            String[] args = {"phone="+phone,"smscode="+smsCode,"appsrc=2","type="+type};
            String sign = Sign.toignShort(args);
            OkHttpRequest.postRequest(Constant.BINDPHONE, map_params, new HttpParamsBean("sign",sign), call);
        }else {
            map_params.put("area_code", area_code);
            String[] args = {"phone="+phone,"smscode="+smsCode,"appsrc=2","type="+type,"area_code="+area_code};
            String sign = Sign.toignShort(args);
            OkHttpRequest.postRequest(Constant.BINDPHONE, map_params, new HttpParamsBean("sign",sign), call);
        }
    }
}
