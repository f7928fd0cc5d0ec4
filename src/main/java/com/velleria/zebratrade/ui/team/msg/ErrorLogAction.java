/*
 * Shared stateless RxJava error callback that casts each received object to Throwable and passes
 * it to TeamMsgActivity.logError.
 */
package com.velleria.zebratrade.ui.team.msg;

import rx.functions.Action1;

final class ErrorLogAction implements Action1 {
  private static final ErrorLogAction INSTANCE = new ErrorLogAction();

  private ErrorLogAction() {
  }

  @Override
  public void call(Object throwable) {
    TeamMsgActivity.logError((Throwable) throwable);
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }
}
