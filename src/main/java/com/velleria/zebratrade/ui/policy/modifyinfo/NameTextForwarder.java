package com.velleria.zebratrade.ui.policy.modifyinfo;

import rx.functions.Action1;

/**
 * Forwards each emitted text to the fragment as the transfer time.
 */
final class NameTextForwarder implements Action1
{
  private final CarInfoFragment fragment;
  
  private NameTextForwarder(CarInfoFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public static Action1 create(CarInfoFragment fragment)
  {
    return new NameTextForwarder(fragment);
  }
  
  @Override
  public void call(Object value)
  {
    this.fragment.saveTransferTime((CharSequence)value);
  }
}
