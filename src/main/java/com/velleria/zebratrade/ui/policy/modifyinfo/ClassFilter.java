/*
 * An RxJava Func1 predicate reporting whether each value is an instance of the class given to
 * create.
 */
package com.velleria.zebratrade.ui.policy.modifyinfo;

import rx.functions.Func1;

final class ClassFilter implements Func1
{
  private final Class type;
  
  private ClassFilter(Class type)
  {
    this.type = type;
  }
  
  public static Func1 create(Class type)
  {
    return new ClassFilter(type);
  }
  
  @Override
  public Object call(Object value)
  {
    // Class.isInstance gives false for null, so null values are rejected.
    return Boolean.valueOf(this.type.isInstance(value));
  }
}
