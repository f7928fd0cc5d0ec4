/*
 * Predicate for an RxJava filter: it yields true only for items that are instances of the stored
 * class, and false for null.
 */
package com.velleria.zebratrade.ui.trade.carinfo;

import rx.functions.Func1;

final class InstanceOfFilter implements Func1 {
    private final Class type;

    private  InstanceOfFilter(Class cls) {
        this.type = cls;
    }

    public static Func1 create(Class class1) {
        return new InstanceOfFilter(class1);
    }

    @Override
    public Object call(Object obj) {
        return Boolean.valueOf(this.type.isInstance(obj));
    }
}
