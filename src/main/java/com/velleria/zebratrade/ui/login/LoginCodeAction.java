/*
 * RxJava action bound to one LoginActivity that casts each emitted value to Integer and passes it
 * to LoginActivity.handleCode; other types throw ClassCastException.
 */
package com.velleria.zebratrade.ui.login;

import rx.functions.Action1;

final class LoginCodeAction implements Action1 {
  private final LoginActivity activity;

  private LoginCodeAction(LoginActivity activity) {
    this.activity = activity;
  }

  @Override 
  public void call(Object p0) {
    LoginActivity.handleCode(activity, (java.lang.Integer) p0);
  }

  public static Action1 create(LoginActivity activity) {
    return new LoginCodeAction(activity);
  }
}
