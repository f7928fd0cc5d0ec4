/*
 * Lets a name field take only insertions that RegexValidator.isChinese accepts, up to 7 characters
 * in the field; returning "" rejects the whole insertion.
 */
package com.velleria.zebratrade.utils.inputfilters;

import android.text.InputFilter;
import android.text.Spanned;

import com.velleria.common.util.RegexValidator;

/**
 *  起名字时过滤输入
 */
public class ChineseNameFilter implements InputFilter{

    private static final int INPUT_LIMIT_LEN = 7;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (!RegexValidator.isChinese(String.valueOf(source)) || dest.length() >= INPUT_LIMIT_LEN)
        {
            source = "";
        }
        else
        {
            // A partial fit is truncated: with 5 characters present and "张三丰" typed, 5+3>7, so
            // only the first 2 are kept.
            if (dest.length() + source.length() > INPUT_LIMIT_LEN)
            {
                int remaindLength = INPUT_LIMIT_LEN - dest.length();
                source = source.subSequence(0, remaindLength);

            }
        }
        return source;
    }
}
