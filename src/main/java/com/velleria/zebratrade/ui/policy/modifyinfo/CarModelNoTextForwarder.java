/*
 * Forwards each emitted text value to CarInfoFragment.saveCarModelNo through an RxJava Action1.
 */
package com.velleria.zebratrade.ui.policy.modifyinfo;

import rx.functions.Action1;

final class CarModelNoTextForwarder implements Action1
{
  private final CarInfoFragment fragment;
  
  private CarModelNoTextForwarder(CarInfoFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public static Action1 create(CarInfoFragment fragment)
  {
    return new CarModelNoTextForwarder(fragment);
  }
  
  @Override
  public void call(Object value)
  {
    // Any CharSequence passes the cast; other types throw ClassCastException.
    this.fragment.saveCarModelNo((CharSequence)value);
  }
}
