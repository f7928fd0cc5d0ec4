/*
 * Parses the raw pay result string by splitting it on ';' and, for each part whose name matches,
 * taking the text between "name={" and that part's last '}'. A null or empty input leaves all
 * three fields null. toString writes the three values back in the same braced shape.
 */
package com.velleria.zebratrade.data.entities;

import android.text.TextUtils;

/**
 * Alipay's raw pay result "resultStatus={9000};memo={...};result={...}" split into its parts.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        // The early return leaves resultStatus, result and memo all null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            // Each test includes the '=', so a part starting with "resultStatus=" never also
            // matches the "result=" test.
            if (resultParam.startsWith("resultStatus=")) {
                resultStatus = gatValue(resultParam, "resultStatus");
            }
            if (resultParam.startsWith("result=")) {
                result = gatValue(resultParam, "result");
            }
            if (resultParam.startsWith("memo=")) {
                memo = gatValue(resultParam, "memo");
            }
        }
    }

    @Override
    public String toString() {
        // A field that was never set prints as the text "null" inside its braces.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    /**
     * Example: for "memo={ok}" the prefix "memo={" starts at 0 and has length 6, the last '}' is
     * at index 8, so substring(6, 8) returns "ok".
     */
    private String gatValue(String content, String key) {
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    /**
     * @return the resultStatus
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * @return the memo
     */
    public String getMemo() {
        return memo;
    }

    /**
     * @return the result
     */
    public String getResult() {
        return result;
    }
}
