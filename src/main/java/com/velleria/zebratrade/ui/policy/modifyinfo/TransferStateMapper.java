/*
 * An RxJava Func1 that maps each Boolean to whatever CarInfoFragment.updateTransferState returns
 * for it.
 */
package com.velleria.zebratrade.ui.policy.modifyinfo;

import rx.functions.Func1;

final class TransferStateMapper implements Func1
{
  private final CarInfoFragment fragment;
  
  private TransferStateMapper(CarInfoFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public static Func1 create(CarInfoFragment fragment)
  {
    return new TransferStateMapper(fragment);
  }
  
  @Override
  public Object call(Object value)
  {
    // Values that are not Boolean throw ClassCastException here.
    return this.fragment.updateTransferState((Boolean)value);
  }
}
