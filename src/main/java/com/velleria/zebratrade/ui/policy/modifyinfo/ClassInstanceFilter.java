/*
 * An RxJava Func1 predicate that is true only for values that are instances of the stored class.
 */
package com.velleria.zebratrade.ui.policy.modifyinfo;

import rx.functions.Func1;

final class ClassInstanceFilter implements Func1
{
  private final Class type;
  
  private ClassInstanceFilter(Class type)
  {
    this.type = type;
  }
  
  public static Func1 create(Class type)
  {
    return new ClassInstanceFilter(type);
  }
  
  @Override
  public Object call(Object value)
  {
    // Null never matches, because Class.isInstance returns false for it.
    return Boolean.valueOf(this.type.isInstance(value));
  }
}
