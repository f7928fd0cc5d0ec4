/*
 * Wraps Class.isInstance as an RxJava Func1 predicate, so a stream can be filtered down to values
 * of one type; null yields false.
 */
package com.velleria.zebratrade.ui.policy.orderdetail;

import rx.functions.Func1;

final class InstanceOfFilter implements Func1 {
    private final Class targetType;

    public static Func1 forClass(Class targetType) {
        return new InstanceOfFilter(targetType);
    }

    private InstanceOfFilter(Class targetType) {
        this.targetType = targetType;
    }

    @Override
    public Object call(final Object object) {
        return targetType.isInstance(object);
    }
}
