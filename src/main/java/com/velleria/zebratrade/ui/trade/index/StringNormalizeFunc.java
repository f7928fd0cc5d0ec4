/*
 * Shared stateless Rx function that casts each value to String and returns whatever
 * RegexValidator.isName reports; the string itself is not altered here.
 */
package com.velleria.zebratrade.ui.trade.index;

import com.velleria.common.util.RegexValidator;

import rx.functions.Func1;

final class StringNormalizeFunc implements Func1 {
    private static final StringNormalizeFunc INSTANCE = new StringNormalizeFunc();

    private StringNormalizeFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return RegexValidator.isName((String) o);
    }
}
