/*
 * Provides one reusable error callback for applicant-switch streams; every caller of instance()
 * receives the same stateless object.
 */
package com.velleria.zebratrade.ui.policy.modifyinfo;

import rx.functions.Action1;

/**
 * Stateless shared error action that passes each Throwable to logApplicantSwitchError.
 */
final class ApplicantSwitchErrorSubscriber implements Action1
{
  private static final ApplicantSwitchErrorSubscriber INSTANCE = new ApplicantSwitchErrorSubscriber();
  
  private ApplicantSwitchErrorSubscriber() {}
  
  public static Action1 instance()
  {
    return INSTANCE;
  }
  
  @Override
  public void call(Object error)
  {
    // The raw Action1 receives Object, so the value must be a Throwable or this cast throws.
    ModifyInfoActivity.logApplicantSwitchError((Throwable)error);
  }
}
