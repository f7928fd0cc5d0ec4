package com.velleria.zebratrade.ui.policy.modifyinfo;

import rx.functions.Action1;

/**
 * Forwards each click to the fragment's OCR button handler.
 */
final class SubmitVoidForwarder implements Action1
{
  private final CarInfoFragment fragment;
  
  private SubmitVoidForwarder(CarInfoFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public static Action1 create(CarInfoFragment fragment)
  {
    return new SubmitVoidForwarder(fragment);
  }
  
  @Override
  public void call(Object value)
  {
    this.fragment.onOcrButtonClicked((Void)value);
  }
}
