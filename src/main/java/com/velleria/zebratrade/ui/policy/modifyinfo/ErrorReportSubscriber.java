package com.velleria.zebratrade.ui.policy.modifyinfo;

import rx.functions.Action1;

/**
 * Stateless shared error action that passes each Throwable to logErrorThree.
 */
final class ErrorReportSubscriber implements Action1
{
  private static final ErrorReportSubscriber INSTANCE = new ErrorReportSubscriber();
  
  private ErrorReportSubscriber() {}
  
  public static Action1 instance()
  {
    return INSTANCE;
  }
  
  @Override
  public void call(Object error)
  {
    ModifyInfoActivity.logAddressSelectError((Throwable)error);
  }
}
