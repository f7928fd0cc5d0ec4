/*
 * Stateless singleton Action1 that logs through VerifyInsureInfoActivity.logError; its argument is
 * cast to Throwable, so any other type throws ClassCastException.
 */
package com.velleria.zebratrade.ui.policy.orderverify;

import rx.functions.Action1;

final class ErrorHandlerAction implements Action1 {
  private static final ErrorHandlerAction instance = new ErrorHandlerAction();


  private ErrorHandlerAction() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override public void call(Object throwable) {
    VerifyInsureInfoActivity.logError((Throwable) throwable);
  }
}
