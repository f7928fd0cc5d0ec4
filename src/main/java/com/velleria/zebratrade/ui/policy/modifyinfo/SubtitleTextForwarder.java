package com.velleria.zebratrade.ui.policy.modifyinfo;

import rx.functions.Action1;

/**
 * Forwards each emitted text to the fragment as the car model description.
 */
final class SubtitleTextForwarder implements Action1
{
  private final CarInfoFragment fragment;
  
  private SubtitleTextForwarder(CarInfoFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public static Action1 create(CarInfoFragment fragment)
  {
    return new SubtitleTextForwarder(fragment);
  }
  
  @Override
  public void call(Object value)
  {
    this.fragment.saveCarModelDesc((CharSequence)value);
  }
}
