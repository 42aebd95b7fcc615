package com.common.core.utils;

import java.util.regex.Pattern;

/**
 * Input checks of the log-in and sign-up forms.
 */
public class RegExpTool {

    // Mainland mobile number: 11 digits starting with 1
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    // 6 to 16 letters or digits
    private static final Pattern PWD = Pattern.compile("^[A-Za-z0-9]{6,16}$");
    // SMS code: 4 to 6 digits
    private static final Pattern VERIFY_CODE = Pattern.compile("^\\d{4,6}$");

    /**
     * Null gives false instead of throwing, as in the two checks below. For example, 13812345678
     * matches but 12812345678 does not.
     */
    public static boolean matchPhoneNum(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean matchPwd(String pwd) {
        return pwd != null && PWD.matcher(pwd).matches();
    }

    public static boolean matchVerifyCode(String code) {
        return code != null && VERIFY_CODE.matcher(code).matches();
    }
}
