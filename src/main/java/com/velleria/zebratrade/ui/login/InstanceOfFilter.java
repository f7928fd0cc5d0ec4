/*
 * RxJava predicate that returns true only for values that are instances of the class given to
 * ofType; null gives false.
 */
package com.velleria.zebratrade.ui.login;

import rx.functions.Func1;

final class InstanceOfFilter implements Func1 {
  private final Class type;

  private InstanceOfFilter(Class type) {
    this.type = type;
  }

  @Override 
  public Object call(Object p0) {
    return type.isInstance(p0);
  }

  public static Func1 ofType(Class type) {
    return new InstanceOfFilter(type);
  }
}
