package com.velleria.zebratrade.ui.policy.modifyinfo;

import rx.functions.Action1;

/**
 * Forwards each emitted Integer to the fragment as the transfer color.
 */
final class IntegerForwarder implements Action1
{
  private final CarInfoFragment fragment;
  
  private IntegerForwarder(CarInfoFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public static Action1 create(CarInfoFragment fragment)
  {
    return new IntegerForwarder(fragment);
  }
  
  @Override
  public void call(Object value)
  {
    this.fragment.applyTransferColor((Integer)value);
  }
}
