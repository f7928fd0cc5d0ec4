/*
 * Validates an 18-character resident ID number. The first 17 characters must be digits, and the
 * last must equal the weighted check character. Characters 7 to 14 must form a real yyyyMMdd date
 * that is before now and after BIRTHDAY_MIN. The constructor first expands a 15-character number
 * to 18. isValid computes its answer once and caches it in valid; getBirthDate caches the parsed
 * date and hands out copies.
 */
package com.velleria.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 身份证验证工具类
 */
public class IdCardValidator {

    /** 用来实现身份证最小时间值 */
    private static final Date BIRTHDAY_MIN = new Date(-2209017600000L);
    /** 用来表示身份证检验位的字符 */
    private static final char[] CHECK_CODES = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };
    /** 用来计算身份证检验位的integer */
    private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

    private String cardNumber;

    /**
     * Null means not yet computed; isValid fills it once and returns it on later calls.
     */
    private Boolean valid = null;

    /** 身份证出生时间 */
    private Date birthDate = null;

    public IdCardValidator(String cardNumber) {

        // A null number stays null, and isValid later returns false for it.
        if (cardNumber != null) {
            // 首先去除掉前后空白
            cardNumber = cardNumber.trim();
            // 15位长度的时候  扩展成18位
            if (15 == cardNumber.length()) {
                cardNumber = expandTo18(cardNumber);
            }
        }
        this.cardNumber = cardNumber;
    }

    public boolean isValid() {

        if (valid == null) {
            boolean result = true;
            // 如果card中有空引用 返回false
            result = result && cardNumber != null;

            // 进行身份证长度验证
            result = result && 18 == cardNumber.length();

            // 前17位都为数字 进行验证
            for (int i = 0; result && i < 17; i++) {
                char c = cardNumber.charAt(i);
                result = result && c >= '0' && c <= '9';
            }
            // Everything inside runs even after earlier checks fail. getBirthDate throws for a
            // null or malformed number, and the catch turns that into false.
            try {
                if (result) {
                    // 验证身份证最后的一位
                    char checkChar = computeCheckChar(cardNumber);
                    result = checkChar == cardNumber.charAt(17);
                }
                // 验证 出生时间
                Date birthDate = getBirthDate();
                result = result && birthDate != null;
                // 验证 时间不在未来
                result = result && birthDate.before(new Date());
                // 验证 时间在一定范围内过去
                result = result && birthDate.after(BIRTHDAY_MIN);

                String birthdayPart = getBirthdayPart();
                // SimpleDateFormat is lenient by default, so month 02 day 30 rolls over to 03-02.
                // Formatting it back gives a different string, which rejects the impossible date.
                String realBirthdayPart = createDateFormat().format(birthDate);
                result = result && birthdayPart.equals(realBirthdayPart);

            } catch (Exception e) {
                result = false;
            }
            valid = result;
        }
        return valid;
    }

    public Date getBirthDate() {

        if (birthDate == null) {
            try {
                // Parsed lazily from characters 7 to 14 and cached. Any failure, including a null
                // or too-short number, becomes a RuntimeException.
                birthDate = createDateFormat().parse(getBirthdayPart());
            } catch (Exception e) {
                throw new RuntimeException("身份证的出生日期无效");
            }
        }
        // 返回副本
        return new Date(birthDate.getTime());
    }

    private String getBirthdayPart() {
        // Zero-based indexes 6 to 13: the eight yyyyMMdd digits after the six-character prefix.
        return cardNumber.substring(6, 14);
    }

    private SimpleDateFormat createDateFormat() {
        // Creates a new formatter on each call, since SimpleDateFormat keeps mutable state.
        return new SimpleDateFormat("yyyyMMdd");
    }

    /** 根据身份证的号码算出当前身份证的验证位 */
    private static char computeCheckChar(CharSequence cardNumber) {
        // The weighted sum of the first 17 digits, modulo 11, picks the check character. Example:
        // a sum of 23 gives 23 % 11 = 1, and CHECK_CODES[1] = '0'.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            char ch = cardNumber.charAt(i);
            int n = ch - '0';
            sum += n * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11];
    }

    /** 扩展身份证位数 */
    private static String expandTo18(String oldCardNumber) {
        // Keeps the six-character prefix and inserts "19" before the remaining nine characters,
        // making a four-digit year and 17 characters. It then appends the computed check character
        // for 18.
        StringBuilder buf = new StringBuilder(18);
        buf.append(oldCardNumber.substring(0, 6)); // 前6位
        buf.append("19").append(oldCardNumber.substring(6)); // 时间
        // 最后一个字符就是check位 计算
        buf.append(computeCheckChar(buf));
        return buf.toString();
    }
}
