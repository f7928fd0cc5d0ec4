/*
 * Adapts an RxJava Action1 so each emitted value reaches CarInfoFragment.onOcrButtonClicked.
 */
package com.velleria.zebratrade.ui.policy.modifyinfo;

import rx.functions.Action1;

final class OcrClickForwarder implements Action1
{
  private final CarInfoFragment fragment;
  
  private OcrClickForwarder(CarInfoFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public static Action1 create(CarInfoFragment fragment)
  {
    return new OcrClickForwarder(fragment);
  }
  
  @Override
  public void call(Object value)
  {
    // Only null passes the Void cast; other values throw ClassCastException.
    this.fragment.onOcrButtonClicked((Void)value);
  }
}
