package com.velleria.zebratrade.ui.policy.modifyinfo;

import rx.functions.Action1;

/**
 * Forwards each emitted text to the fragment as the VIN number.
 */
final class HintTextForwarder implements Action1
{
  private final CarInfoFragment fragment;
  
  private HintTextForwarder(CarInfoFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public static Action1 create(CarInfoFragment fragment)
  {
    return new HintTextForwarder(fragment);
  }
  
  @Override
  public void call(Object value)
  {
    this.fragment.saveVinNo((CharSequence)value);
  }
}
