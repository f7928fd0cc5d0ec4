/*
 * Func1 predicate returning Boolean true when the value is an instance of the given Class or a
 * subclass, and false for null; ofType(Number.class) accepts an Integer and rejects a String.
 */
package com.velleria.zebratrade.ui.policy.orderverify;

import rx.functions.Func1;

final class TypeFilter implements Func1 {
  private final Class type;


  private TypeFilter(Class type) {
    this.type = type;
  }

  public static Func1 ofType(Class type) {
    return new TypeFilter(type);
  }

  @Override public Object call(Object object) {
    return type.isInstance(object);
  }
}
