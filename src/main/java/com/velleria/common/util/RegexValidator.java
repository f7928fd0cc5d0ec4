/*
 * Format checks for user-entered strings: VIN codes, Chinese text, mobile numbers, ID cards,
 * e-mail addresses, plate numbers, names and nicknames. Null or empty strings fail each
 * regex-based check. ID cards are delegated to IdCardValidator, and nickname length to PhoneUtils.
 */
package com.velleria.common.util;

import android.text.TextUtils;

public class RegexValidator {

    /** 验证VIN码(车辆识别码)是否合理
     * 车辆识别码(VIN码), 是由一组阿拉伯数字和英文字母组成的, 编码的目的是
     * 为了识别车辆。具体的格式由17位数字和字母组成，有2个特征:不能IOQ字母，
     * 不能全是数字。
     **/
    public static boolean isVin(String carFramer) {

        // Lookaheads reject any I, O or Q, as well as strings made only of digits or only of
        // letters. The body then requires exactly 17 digits or uppercase letters.
        final String regEx = "^(?!.*I|.*O|.*Q)(?![0-9]+$)(?![A-Z]+$)[0-9A-Z]{17}$";
        if (carFramer == null || "" == carFramer) {
            return false;
        }
        return carFramer.matches(regEx);
    }

    /** 验证VIN字符
     *  由数字和大写字母组成
     * 不能IOQ字母
     **/
    public static boolean isVinChars(String carFramer){
        // Same character rules as isVin, but any length is allowed, and strings of only digits or
        // only letters pass.
        final String regEx = "^(?!.*I|.*O|.*Q)[0-9A-Z]*$";
        if (carFramer == null || "".equals(carFramer)) {
            return false;
        }
        return carFramer.matches(regEx);
    }
    public static boolean isChinese(String chinese) {
        // Every character must lie between U+4E00 and U+9FA5, so spaces, digits or punctuation
        // fail.
        final String regEx = "^[\u4e00-\u9fa5]*$";
        if (chinese == null || "".equals(chinese)) {
            return false;
        }
        return chinese.matches(regEx);
    }


    /**
     * 判断是否是手机号
     */
    public static boolean isMobile(String mobilePhone) {

        // Exactly 11 digits: a 13, 14, 15, 17 or 18 prefix followed by nine more digits.
        return (mobilePhone != null && !mobilePhone.equals("")) &&
                mobilePhone.matches("^((13)|(14)|(15)|(17)|(18))\\d{9}$");
    }

    public static boolean isIdCard(String idCard) {
        return new IdCardValidator(idCard).isValid();
    }

    public static boolean isEmail(String email) {

        if (StringUtils.isEmpty(email)) {
            return false;
        }

        // Requires a dot after the @, with a final part of two or more letters or digits.
        if (!email.matches("^[\\w\\-.+_%]+@[\\w\\.\\-]+\\.[A-Za-z0-9]{2,}$")) {
            return false;
        }
        return true;
    }

    /**
     * check plate Number
     *
     * @param carLicense
     * @return true if it is
     */
    public static boolean isCarLicense(String carLicense) {
        // Seven characters: one character from U+4E00 to U+9FA5, one uppercase letter, then five
        // uppercase letters, digits or underscores.
        if (TextUtils.isEmpty(carLicense) ||
                !carLicense.matches("^[\u4e00-\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{5}$")) {
            return false;
        }
        return true;
    }

    public static boolean isName(String name) {
        // Checks only the length, 2 to 4 characters; the characters themselves are not inspected.
        if (TextUtils.isEmpty(name) || name.length() < 2 || name.length() > 4) {
            return false;
        }
        return true;
    }

    public static boolean isNickname(String nick) {
        // Accepts a display length from 1 to 10, as reported by PhoneUtils.getDisplayLength.
        int len = PhoneUtils.getDisplayLength(nick);
        return !(len <= 0 || len > 10);
    }
}
