package com.common.core.utils;

/**
 * MD5 of a password before it is sent: 32 lower-case hex digits.
 */
public class MD5Tool {

    public static String toMd5(String str) {
        // Same digest as MD5.toMd5; a null password throws.
        return MD5.toMd5(str);
    }
}
