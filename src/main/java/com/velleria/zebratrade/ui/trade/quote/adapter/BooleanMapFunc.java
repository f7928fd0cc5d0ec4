/*
 * Stateless shared Rx mapping function that turns each Boolean item into whatever
 * InsureCompanyHolder.toVisibility returns for it.
 */
package com.velleria.zebratrade.ui.trade.quote.adapter;

import rx.functions.Func1;

final class BooleanMapFunc implements Func1 {
    private static final BooleanMapFunc INSTANCE = new BooleanMapFunc();

    private BooleanMapFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return InsureCompanyHolder.toVisibility((Boolean) o);
    }
}
