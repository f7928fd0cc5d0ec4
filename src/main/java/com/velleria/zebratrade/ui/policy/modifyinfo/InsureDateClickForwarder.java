/*
 * Adapts an RxJava Action1 so each emitted value reaches CarInfoFragment.onInsureDateClicked.
 */
package com.velleria.zebratrade.ui.policy.modifyinfo;

import rx.functions.Action1;

final class InsureDateClickForwarder implements Action1
{
  private final CarInfoFragment fragment;
  
  private InsureDateClickForwarder(CarInfoFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public static Action1 create(CarInfoFragment fragment)
  {
    return new InsureDateClickForwarder(fragment);
  }
  
  @Override
  public void call(Object value)
  {
    // Only null passes the Void cast; other values throw ClassCastException.
    this.fragment.onInsureDateClicked((Void)value);
  }
}
