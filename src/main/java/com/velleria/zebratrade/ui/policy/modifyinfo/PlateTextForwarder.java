package com.velleria.zebratrade.ui.policy.modifyinfo;

import rx.functions.Action1;

/**
 * Forwards each emitted text to the fragment as the commercial value.
 */
final class PlateTextForwarder implements Action1
{
  private final CarInfoFragment fragment;
  
  private PlateTextForwarder(CarInfoFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public static Action1 create(CarInfoFragment fragment)
  {
    return new PlateTextForwarder(fragment);
  }
  
  @Override
  public void call(Object value)
  {
    this.fragment.saveCommercialSt((CharSequence)value);
  }
}
