/*
 * Forwards each emitted text value to CarInfoFragment.saveVinNo through an RxJava Action1.
 */
package com.velleria.zebratrade.ui.policy.modifyinfo;

import rx.functions.Action1;

final class VinNoTextForwarder implements Action1
{
  private final CarInfoFragment fragment;
  
  private VinNoTextForwarder(CarInfoFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public static Action1 create(CarInfoFragment fragment)
  {
    return new VinNoTextForwarder(fragment);
  }
  
  @Override
  public void call(Object value)
  {
    // Any CharSequence passes the cast; other types throw ClassCastException.
    this.fragment.saveVinNo((CharSequence)value);
  }
}
