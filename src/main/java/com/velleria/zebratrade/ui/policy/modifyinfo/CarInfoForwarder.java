/*
 * Adapts an RxJava Action1 to CarInfoFragment.bindCarInfo, casting each emitted value to CarInfo.
 */
package com.velleria.zebratrade.ui.policy.modifyinfo;

import com.velleria.zebratrade.data.entities.CarInfo;

import rx.functions.Action1;

final class CarInfoForwarder implements Action1
{
  private final CarInfoFragment fragment;
  
  private CarInfoForwarder(CarInfoFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public static Action1 create(CarInfoFragment fragment)
  {
    return new CarInfoForwarder(fragment);
  }
  
  @Override
  public void call(Object value)
  {
    // A value of another type throws ClassCastException here; null passes the cast unchanged.
    this.fragment.bindCarInfo((CarInfo)value);
  }
}
