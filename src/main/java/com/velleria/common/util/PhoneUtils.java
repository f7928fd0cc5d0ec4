/*
 * Text helpers for phone input: a length-only phone check and a display width that counts CJK
 * ideographs as two columns.
 */
package com.velleria.common.util;

import java.util.regex.Pattern;

public class PhoneUtils {

    public static int phoneLength = 11;

    public static boolean isValidPhone(String phoneNum) {
        // Only the length is checked, so any 11 characters pass, digits or not.
        return !StringUtils.isEmpty(phoneNum) && phoneNum.length() == phoneLength;
    }

    public static int getDisplayLength(String content) {

        int displayLength = 0;
        if (!StringUtils.isEmpty(content)) {

            for (int i = 0; i < content.length(); i++) {

                // Each char is tested alone against U+4E00–U+9FA5, so "ab中" gives 1+1+2 = 4; null
                // or empty content gives 0.
                boolean chineseChar =  Pattern.matches("^[\u4E00-\u9FA5]{0,}$", content.charAt(i) + "");

                if (chineseChar) {
                    displayLength += 2;
                }
                else {
                    displayLength += 1;
                }

            }

        }
        return displayLength;

    }

    public static String mask = "****";

}
