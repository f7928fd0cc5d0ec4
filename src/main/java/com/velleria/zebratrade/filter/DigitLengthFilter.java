/*
 * Input filter that caps a field at 17 characters and accepts only input that
 * RegexValidator.isVinChars allows.
 */
package com.velleria.zebratrade.filter;

import android.text.InputFilter;
import android.text.Spanned;

import com.velleria.common.util.RegexValidator;

/**
 * 最多可输入17个字符
 */

public class DigitLengthFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // A full field rejects everything before the character check runs.
        if (dest.length() >= 17) {
            return "";
        } else if (!RegexValidator.isVinChars(String.valueOf(source))) {
            return "";
        } else if (dest.length() + source.length() > 17) {
            // Keeps only what still fits: with 15 characters present and 4 pasted, 17 - 15 = 2 are
            // kept.
            int remaindLength = 17 - dest.length();
            return source.subSequence(0, remaindLength);
        }
        return source;
    }
}
