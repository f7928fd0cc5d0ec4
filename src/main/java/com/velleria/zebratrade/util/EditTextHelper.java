/*
 * Each helper replaces the field's whole filter array, so a later call drops any filters set
 * earlier, including length limits.
 */
package com.velleria.zebratrade.util;

import android.text.InputFilter;
import android.widget.EditText;

import com.velleria.zebratrade.filter.ChineseTextFilter;
import com.velleria.zebratrade.filter.DigitLengthFilter;

public class EditTextHelper {

    public static void setUpperCaseWithDigitLimit(EditText editText) {
        // Filters run in array order, so DigitLengthFilter sees text that AllCaps has already
        // upper-cased.
        InputFilter[] filters = new InputFilter[] {
                new InputFilter.AllCaps(),
                new DigitLengthFilter()
        };
        editText.setFilters(filters);
    }

    public static void setUpperCase(EditText editText) {
        InputFilter[] filters = new InputFilter[] {
                new InputFilter.AllCaps()
        };
        editText.setFilters(filters);
    }

    public static void setChineseTextFilter(EditText editText) {
        InputFilter[] filters = new InputFilter[] {
               new ChineseTextFilter()
        };
        editText.setFilters(filters);
    }

}
