package com.velleria.zebratrade.ui.policy.modifyinfo;

import rx.functions.Action1;

/**
 * Stateless shared error action that passes each Throwable to logErrorOne.
 */
final class ErrorLogSubscriber implements Action1
{
  private static final ErrorLogSubscriber INSTANCE = new ErrorLogSubscriber();
  
  private ErrorLogSubscriber() {}
  
  public static Action1 instance()
  {
    return INSTANCE;
  }
  
  @Override
  public void call(Object error)
  {
    ModifyInfoActivity.logApplicantSwitchError((Throwable)error);
  }
}
