/*
 * Shared stateless Rx function that casts each value to String and returns whatever
 * RegexValidator.isIdCard reports for that string.
 */
package com.velleria.zebratrade.ui.trade.index;

import com.velleria.common.util.RegexValidator;

import rx.functions.Func1;

final class StringFormatFunc implements Func1 {
    private static final StringFormatFunc INSTANCE = new StringFormatFunc();

    private StringFormatFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return RegexValidator.isIdCard((String) o);
    }
}
