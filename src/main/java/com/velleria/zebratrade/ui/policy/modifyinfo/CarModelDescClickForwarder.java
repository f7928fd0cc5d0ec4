/*
 * Adapts an RxJava Action1 so each emitted value reaches CarInfoFragment.onCarModelDescClicked.
 */
package com.velleria.zebratrade.ui.policy.modifyinfo;

import rx.functions.Action1;

final class CarModelDescClickForwarder implements Action1
{
  private final CarInfoFragment fragment;
  
  private CarModelDescClickForwarder(CarInfoFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public static Action1 create(CarInfoFragment fragment)
  {
    return new CarModelDescClickForwarder(fragment);
  }
  
  @Override
  public void call(Object value)
  {
    // Void has no instances, so only null passes this cast; any other value throws
    // ClassCastException.
    this.fragment.onCarModelDescClicked((Void)value);
  }
}
