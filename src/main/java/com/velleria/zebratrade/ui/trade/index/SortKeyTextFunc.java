/*
 * Shared stateless Rx function that turns each CharSequence into a String with String.valueOf; a
 * null input gives the text "null".
 */
package com.velleria.zebratrade.ui.trade.index;

import rx.functions.Func1;

final class SortKeyTextFunc implements Func1 {
    private static final SortKeyTextFunc INSTANCE = new SortKeyTextFunc();

    private SortKeyTextFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return String.valueOf((CharSequence) o);
    }
}
