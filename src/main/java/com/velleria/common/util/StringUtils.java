/*
 * Null-safe string checks and conversions. getStringNoNull, normalize and toDisplayText are the
 * same as nullToEmpty, and formatPhone is the same as hidePhone. Phone masking and the Chinese
 * check delegate to TextFormatCheckUtil and RegexValidator.
 */
package com.velleria.common.util;

/**
 * 字符串工具类
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * null, empty or whitespace only.
     */
    public static boolean isBlank(CharSequence str) {
        // trim strips only characters up to U+0020, so a string holding only a full-width space is
        // not blank.
        return str == null || str.toString().trim().length() == 0;
    }

    public static String emptyToNull(String str) {
        // Only "" becomes null; " " is returned as is.
        return isEmpty(str) ? null : str;
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    public static String getStringNoNull(String str) {
        return nullToEmpty(str);
    }

    public static String normalize(String str) {
        return nullToEmpty(str);
    }

    public static String toDisplayText(String str) {
        return nullToEmpty(str);
    }

    /**
     * 隐藏手机号中间四位，"13812345678" -> "138****5678"
     */
    public static String hidePhone(String phone) {
        return TextFormatCheckUtil.displayPhone(phone);
    }

    public static String formatPhone(String phone) {
        return hidePhone(phone);
    }

    public static boolean isChinese(String str) {
        return RegexValidator.isChinese(str);
    }
}
