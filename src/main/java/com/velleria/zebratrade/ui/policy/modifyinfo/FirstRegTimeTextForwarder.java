/*
 * Bridges the first-registration-date text stream in CarInfoFragment to saveFirstRegTime, holding
 * a strong reference to the fragment it was created for.
 */
package com.velleria.zebratrade.ui.policy.modifyinfo;

import rx.functions.Action1;

final class FirstRegTimeTextForwarder implements Action1
{
  private final CarInfoFragment fragment;
  
  private FirstRegTimeTextForwarder(CarInfoFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public static Action1 create(CarInfoFragment fragment)
  {
    return new FirstRegTimeTextForwarder(fragment);
  }
  
  @Override
  public void call(Object value)
  {
    // Each value must be a CharSequence, which is what text-change streams emit.
    this.fragment.saveFirstRegTime((CharSequence)value);
  }
}
