/*
 * Forwards each emitted text value to CarInfoFragment.saveCarModelDesc through an RxJava Action1.
 */
package com.velleria.zebratrade.ui.policy.modifyinfo;

import rx.functions.Action1;

final class CarModelDescTextForwarder implements Action1
{
  private final CarInfoFragment fragment;
  
  private CarModelDescTextForwarder(CarInfoFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public static Action1 create(CarInfoFragment fragment)
  {
    return new CarModelDescTextForwarder(fragment);
  }
  
  @Override
  public void call(Object value)
  {
    // Any CharSequence passes the cast; other types throw ClassCastException.
    this.fragment.saveCarModelDesc((CharSequence)value);
  }
}
