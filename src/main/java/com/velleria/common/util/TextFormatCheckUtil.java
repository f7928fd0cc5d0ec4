/*
 * Checks and formats user-entered text such as phone numbers, nicknames, passwords, post content
 * and vehicle fields. Several validators first reject input that StringUtils reports as empty.
 * They then match the whole string against one of the regex constants above. Finally they cap a
 * weighted length from getLength, which counts each character in the U+4E00 to U+9FA5 range as two
 * and any other character as one. Each call compiles its pattern anew.
 */
package com.velleria.common.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextFormatCheckUtil {
    // 汉字
    public static final String chinese = "^[\u4E00-\u9FA5]{0,}$";
    /**
     * Requires a leading digit, then an optional dot and more digits, so "12", "1." and "1.5"
     * match; "1abc" does not.
     */
    public static final String digit = "^[0-9]+\\.?[0-9]*$";

    // 手机
    public static final String mobile_pattern = "\\d{11}$";
    // 密码
    public static final String password_pattern = "^[a-zA-Z0-9]+$";
    // 昵称
    public static final String nick_pattern = "^[a-zA-Z0-9\u4e00-\u9fa5]+$";
    // 车模型
    public static final String car_model_pattern = "^[a-zA-Z0-9\u4e00-\u9fa5]+$";
    // 车 vin 码
    public static final String car_vin_pattern = "^[a-zA-Z0-9]+$";
    // 车 发动机
    public static final String car_engino_no_pattern = "^[a-zA-Z0-9]+$";
    // 车 命名
    public static final String car_name_pattern = "^[a-zA-Z0-9\u4e00-\u9fa5]+$";
    // 车 车牌号
    public static final String car_no_pattern = "^[a-zA-Z0-9\u4e00-\u9fa5]+$";
    public static int PHONE_NUM_LENGTH = 11;
    public static String STAR = "****";

    /**
     * Keeps only digits, starting from the first '1' digit. Every earlier digit and every
     * non-digit is dropped, so "+86 138-1234-5678" yields "13812345678". If no '1' occurs the
     * result is empty, and the result's length is not checked here.
     */
    public static String getPhoneNum(String phoneNumStr) {
        String phoneNum = "";
        if (StringUtils.isBlank(phoneNumStr)) {
            return phoneNum;
        }
        StringBuilder sb = new StringBuilder("");
        char[] chars = new char[phoneNumStr.length()];
        phoneNumStr.getChars(0, phoneNumStr.length(), chars, 0);

        // Turns true at the first '1' and never resets, so every later digit is appended,
        // including any further '1's.
        boolean isStart = false;

        for (char c : chars) {
            if ((c >= '0' && c <= '9')) {
                if (!isStart) {
                    if (c == '1') {
                        isStart = true;
                    }
                }
                if (isStart) {
                    sb.append(c);
                }

            }
        }
        phoneNum = sb.toString();
        return phoneNum;
    }

    /**
     * Checks only that the text is non-blank and exactly PHONE_NUM_LENGTH characters long. Unlike
     * isMobileNo, it does not check the characters themselves.
     */
    public static boolean isValidPhoneNum(String phoneNum) {
        if (StringUtils.isBlank(phoneNum) || phoneNum.length() != PHONE_NUM_LENGTH) {
            return false;
        }
        return true;
    }

    /**
     * check mobileno whether valid
     */
    public static boolean isMobileNo(String mobileNo) {
        // With matches() the pattern must cover the whole string, so only exactly eleven digits
        // pass and "+8613812345678" fails.
        if (StringUtils.isEmpty(mobileNo)) {
            return false;
        }
        Pattern p = Pattern.compile(mobile_pattern);
        Matcher m = p.matcher(mobileNo);
        return m.matches();
    }

    /**
     * Keeps the first three and last four characters and puts STAR between them, so "13812345678"
     * becomes "138****5678".
     */
    public static String displayPhone(String phone) {
        if (StringUtils.isEmpty(phone)) {
            return "";
        }
        String prefix = phone.substring(0, 3);
        String subfix = phone.substring(phone.length() - 4, phone.length());
        return prefix + STAR + subfix;
    }

    /**
     * Allows letters, digits and CJK characters up to a weighted length of 10, that is, up to 10
     * Latin characters or 5 CJK characters.
     */
    public static boolean userNickValid(String nick) {
        if (!StringUtils.isEmpty(nick)) {
            Pattern p = Pattern.compile(nick_pattern);
            Matcher m = p.matcher(nick);
            if (m.matches()) {
                return getLength(nick) <= 10;
            }
        }
        return false;
    }

    public static boolean passwordValid(String password) {
        if (!StringUtils.isEmpty(password)) {
            Pattern p = Pattern.compile(password_pattern);
            Matcher m = p.matcher(password);
            if (m.matches()) {
                // Uses the raw character count. Because the pattern admits only ASCII letters and
                // digits, this equals getLength anyway.
                return password.length() >= 6 && password.length() <= 20;
            }
        }
        return false;
    }

    public static boolean isPubContentValid(String pubContent) {
        if (StringUtils.isEmpty(pubContent)) {
            return false;
        }
        // The weighted limit allows 1000 Latin characters or 500 CJK characters.
        return getLength(pubContent) <= 1000;
    }

    public static boolean isReplyContentValid(String replyConent) {
        if (StringUtils.isEmpty(replyConent)) {
            return false;
        }
        // Half the post limit: 500 weighted units, for example 250 CJK characters.
        return getLength(replyConent) <= 500;
    }

    /**
     * 返回长度，如果含有中文字符，记为2个字符长
     */
    public static int getLength(String value) {
        // Returns 0 when StringUtils reports the value blank. For "ab中文" the loop adds 1+1+2+2 =
        // 6. A character outside the Basic Multilingual Plane is two surrogate chars, each counted
        // as 1.
        int valueLength = 0;

        if (!StringUtils.isBlank(value)) {
            for (int i = 0; i < value.length(); i++) {
                /* 获取一个字符 */
                String temp = value.substring(i, i + 1);
                /* 判断是否为中文字符 */
                if (temp.matches(chinese)) {
                    /* 中文字符长度为2 */
                    valueLength += 2;
                } else {
                    /* 其他字符长度为1 */
                    valueLength += 1;
                }
            }
        }
        return valueLength;
    }

    public static boolean isCarModelOK(String carModel) {
        if (!StringUtils.isEmpty(carModel)) {
            Pattern p = Pattern.compile(car_model_pattern);
            Matcher m = p.matcher(carModel);
            if (m.matches()) {
                // The weighted cap of 30 allows, for example, 15 CJK characters.
                return getLength(carModel) <= 30;
            }
        }
        return false;
    }

    public static boolean isCarVinOK(String vin) {
        if (!StringUtils.isEmpty(vin)) {
            Pattern p = Pattern.compile(car_vin_pattern);
            Matcher m = p.matcher(vin);
            if (m.matches()) {
                // The VIN pattern is ASCII-only, so the weighted length equals the plain length,
                // capped at 20.
                return getLength(vin) <= 20;
            }
        }
        return false;
    }

    public static boolean isCarEnginoOK(String engino) {
        if (!StringUtils.isEmpty(engino)) {
            Pattern p = Pattern.compile(car_engino_no_pattern);
            Matcher m = p.matcher(engino);
            if (m.matches()) {
                // As with the VIN, this is a plain length limit of 20 ASCII letters or digits.
                return getLength(engino) <= 20;
            }
        }
        return false;
    }

    public static boolean isCarNameOK(String carName) {
        if (!StringUtils.isEmpty(carName)) {
            Pattern p = Pattern.compile(car_name_pattern);
            Matcher m = p.matcher(carName);
            if (m.matches()) {
                // The limit of 8 weighted units allows 4 CJK characters, 8 letters or digits, or
                // mixes such as 2 CJK plus 4 Latin.
                return getLength(carName) <= 8;
            }
        }
        return false;
    }

    public static boolean isCarNoOK(String carNo) {
        if (!StringUtils.isEmpty(carNo)) {
            Pattern p = Pattern.compile(car_no_pattern);
            Matcher m = p.matcher(carNo);
            if (m.matches()) {
                // Follows the same rules and limit as car names.
                return getLength(carNo) <= 8;
            }
        }
        return false;
    }

    /**
     * Accepts plain non-negative decimals. Signs, exponents and a leading dot such as ".5" are
     * rejected.
     */
    public static boolean isDigit(String content) {
        if (!StringUtils.isEmpty(content)) {
            Pattern p = Pattern.compile(digit);
            Matcher m = p.matcher(content);
            return m.matches();
        }
        return false;
    }

    /**
     * The chinese pattern requires every character to lie in the CJK range, so any Latin letter,
     * space or dot fails.
     */
    public static boolean isRealName(String realName){
        if(!StringUtils.isEmpty(realName)){
            Pattern p = Pattern.compile(chinese);
            Matcher m = p.matcher(realName);
            if(m.matches()){
                int length = getLength(realName);
                // Each CJK character weighs 2, so this allows names of 2 to 8 characters.
                return length <= 16 && length >= 4;
            }
        }
        return false;
    }

    /**
     * No pattern is checked. The result is true only when the weighted length reaches 15, so 8 CJK
     * characters (16) pass while 7 (14) fail, and blank input scores 0 and fails.
     */
    public static boolean isAddress(String address){
        return getLength(address) >= 15;
    }
}
