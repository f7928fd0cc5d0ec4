/*
 * Rx predicate that keeps only items that are instances of the captured class; a null item yields
 * false, as Class.isInstance does.
 */
package com.velleria.zebratrade.ui.policy.dataupload;

import rx.functions.Func1;

final class InstanceOfFilter implements Func1 {

  private final Class type;

  private InstanceOfFilter(Class type) {
    this.type = type;
  }

  public static Func1 create(Class type) {
    return new InstanceOfFilter(type);
  }

  @Override public Object call(Object item) {
    return type.isInstance(item);
  }
}
