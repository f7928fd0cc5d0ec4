/*
 * Rx predicate that passes an item only when it is an instance of the class given to create,
 * subclasses included; a null item never passes.
 */
package com.velleria.zebratrade.ui.trade.quote.adapter;

import rx.functions.Func1;

final class ClassFilterFunc implements Func1{

    private final Class type;

    private ClassFilterFunc(Class type) {
        this.type = type;
    }

    public static Func1 create(Class type) {
        return new ClassFilterFunc(type);
    }

    @Override
    public Object call(Object o) {
        return type.isInstance(o);
    }
}
