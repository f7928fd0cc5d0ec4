/*
 * Filter predicate with the same test as InstanceOfFilter: true when the item is an instance of
 * the given class, false otherwise, including for null.
 */
package com.velleria.zebratrade.ui.trade.carinfo;

import rx.functions.Func1;

final class TypeFilter implements Func1 {
    private final Class type;

    private  TypeFilter(Class cls) {
        this.type = cls;
    }

    public static Func1 create(Class class1) {
        return new TypeFilter(class1);
    }

    @Override
    public Object call(Object obj) {
        return Boolean.valueOf(this.type.isInstance(obj));
    }
}
