/*
 * Installs input filters on EditText fields, each call replacing the field's whole filter array,
 * and strips non-Chinese characters from a string.
 */
package com.velleria.zebratrade.utils;

import android.text.InputFilter;
import android.widget.EditText;

import com.velleria.zebratrade.utils.inputfilters.ChineseNameFilter;
import com.velleria.zebratrade.utils.inputfilters.VinNoFilter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class InputFilterLimit {

    public static void filterVinNo(EditText ed) {
        // Filters run in array order, so AllCaps upper-cases the text before VinNoFilter checks
        // it.
        InputFilter[] filters = new InputFilter[]{new InputFilter.AllCaps(),new VinNoFilter()};
        ed.setFilters(filters);
    }

    public static void filterCaps(EditText ed) {
        InputFilter[] filters = new InputFilter[]{new InputFilter.AllCaps()};
        ed.setFilters(filters);
    }

    public static void filterChinese(EditText ed) {
        InputFilter[] filters = new InputFilter[]{new ChineseNameFilter()};
        ed.setFilters(filters);
    }

    public static String stringFilter(String str) throws PatternSyntaxException {
        // Removes every character outside U+4E00–U+9FA5, e.g. "a张 b三" becomes "张三"; a null str
        // throws from the matcher call.
        String regEx = "[^\u4e00-\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        String temp = m.replaceAll("").trim();
        return temp;
    }
}
