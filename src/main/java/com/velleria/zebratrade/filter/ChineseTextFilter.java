/*
 * Input filter that accepts only text RegexValidator deems Chinese and caps the field at seven
 * characters.
 */
package com.velleria.zebratrade.filter;

import android.text.InputFilter;
import android.text.Spanned;

import com.velleria.common.util.RegexValidator;

/**
 * 只可输入7个汉字
 */

public class ChineseTextFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Input that does not match is rejected as a whole, not trimmed.
        if (!RegexValidator.isChinese(String.valueOf(source)) || dest.length() >= 7) {
            return "";
        } else if (dest.length() + source.length() > 7) {
            // Keeps only what still fits: with 5 characters present and 3 typed, 7 - 5 = 2 are
            // kept.
            int remaindLength = 7 - dest.length();
            return source.subSequence(0, remaindLength);
        }
        return source;
    }
}
