/*
 * Caps a VIN field at 17 characters and rejects any whole insertion that RegexValidator.isVinChars
 * refuses.
 */
package com.velleria.zebratrade.utils.inputfilters;

import android.text.InputFilter;
import android.text.Spanned;

import com.velleria.common.util.RegexValidator;

/**
 *  输入车架号(VIN)时过滤输入
 */
public class VinNoFilter implements InputFilter{

    public static final int VIN_NO_LENGTH = 17;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (dest.length() >= VIN_NO_LENGTH)
        {
            source = "";
        }
        else if(!RegexValidator.isVinChars(String.valueOf(source))){
            source = "";
        }
        else
        {
            // Overflowing pastes are cut: with 15 characters present and 5 pasted, 15+5>17, so
            // only the first 2 are kept.
            if (dest.length() + source.length() > VIN_NO_LENGTH)
            {
                int remaindLength = VIN_NO_LENGTH - dest.length();
                source = source.subSequence(0, remaindLength);

            }
        }
        return source;
    }
}
