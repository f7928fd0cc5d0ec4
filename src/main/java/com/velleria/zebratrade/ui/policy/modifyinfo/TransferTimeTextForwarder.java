/*
 * Forwards each emitted text value to CarInfoFragment.saveTransferTime through an RxJava Action1.
 */
package com.velleria.zebratrade.ui.policy.modifyinfo;

import rx.functions.Action1;

final class TransferTimeTextForwarder implements Action1
{
  private final CarInfoFragment fragment;
  
  private TransferTimeTextForwarder(CarInfoFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public static Action1 create(CarInfoFragment fragment)
  {
    return new TransferTimeTextForwarder(fragment);
  }
  
  @Override
  public void call(Object value)
  {
    // Any CharSequence passes the cast; other types throw ClassCastException.
    this.fragment.saveTransferTime((CharSequence)value);
  }
}
