package com.velleria.zebratrade.ui.policy.modifyinfo;

import rx.functions.Action1;

/**
 * Stateless shared error action that passes each Throwable to logErrorTwo.
 */
final class ErrorToastSubscriber implements Action1
{
  private static final ErrorToastSubscriber INSTANCE = new ErrorToastSubscriber();
  
  private ErrorToastSubscriber() {}
  
  public static Action1 instance()
  {
    return INSTANCE;
  }
  
  @Override
  public void call(Object error)
  {
    ModifyInfoActivity.logInsuredSwitchError((Throwable)error);
  }
}
