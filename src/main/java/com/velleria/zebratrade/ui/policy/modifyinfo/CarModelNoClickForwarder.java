/*
 * Adapts an RxJava Action1 so each emitted value reaches CarInfoFragment.onCarModelNoClicked.
 */
package com.velleria.zebratrade.ui.policy.modifyinfo;

import rx.functions.Action1;

final class CarModelNoClickForwarder implements Action1
{
  private final CarInfoFragment fragment;
  
  private CarModelNoClickForwarder(CarInfoFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public static Action1 create(CarInfoFragment fragment)
  {
    return new CarModelNoClickForwarder(fragment);
  }
  
  @Override
  public void call(Object value)
  {
    // Only null passes the Void cast; other values throw ClassCastException.
    this.fragment.onCarModelNoClicked((Void)value);
  }
}
