/*
 * Checks phone numbers only by length: non-empty text whose trimmed length is exactly 11 counts as
 * valid, whatever its characters.
 */
package com.teldelor.cbgc.util;

import android.text.TextUtils;

/**
 *  手机相关的工具类
 *
 */
public class PhoneUtils {
    /**
     * 判断是不是一个合法的手机号码
     * @param inputText
     * @return
     */
    public static boolean isValidPhone(String inputText) {
        if (TextUtils.isEmpty(inputText)) {
            return false;
        }

        if(inputText.trim().length() == 11)
            return true;
        else return false;
    }
}
