/*
 * Converts between whole cents (Long) and two-decimal yuan strings using BigDecimal; null, zero,
 * empty and unparseable input all become zero.
 */
package com.velleria.common.util;

import java.math.BigDecimal;

public class MoneyUtil {

    /**
     *  '分'为单位的金额转换成'元'为单位的字符串
     * @param cent
     */
    public static String formatCent(Long cent) {

        if (cent == null || cent == 0) {
            return "0.00";
        }
        else {
            BigDecimal money = new BigDecimal(cent);
            // Division by 100 is exact, and setScale(2) pads: 12345 gives "123.45", 100 gives
            // "1.00".
            return money.divide(new BigDecimal(100)).setScale(2).toString();
        }

    }

    public static String convert2Money(Long cent) {
        return formatCent(cent);
    }

    public static Long parseMoney(String money) {

        if (StringUtils.isEmpty(money)) {
            return 0L;
        }
        else {
            Long c = 0L;
            try {
                BigDecimal b = new BigDecimal(money);
                // longValue drops any fraction of a cent: "1.239" gives 123.
                c = b.multiply(new BigDecimal(100)).longValue();
            }
            catch (Exception e) {
                // 无法解析时返回0
            }
            return c;
        }

    }

}
