/*
 * Forwards each emitted Integer to CarInfoFragment.applyTransferColor through an RxJava Action1.
 */
package com.velleria.zebratrade.ui.policy.modifyinfo;

import rx.functions.Action1;

final class TransferColorForwarder implements Action1
{
  private final CarInfoFragment fragment;
  
  private TransferColorForwarder(CarInfoFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public static Action1 create(CarInfoFragment fragment)
  {
    return new TransferColorForwarder(fragment);
  }
  
  @Override
  public void call(Object value)
  {
    // A non-Integer value throws ClassCastException at this cast.
    this.fragment.applyTransferColor((Integer)value);
  }
}
