package com.velleria.zebratrade.ui.policy.modifyinfo;

import rx.functions.Action1;

/**
 * Forwards each emitted text to the fragment as the compulsory value.
 */
final class NumberTextForwarder implements Action1
{
  private final CarInfoFragment fragment;
  
  private NumberTextForwarder(CarInfoFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public static Action1 create(CarInfoFragment fragment)
  {
    return new NumberTextForwarder(fragment);
  }
  
  @Override
  public void call(Object value)
  {
    this.fragment.saveCompulsorySt((CharSequence)value);
  }
}
