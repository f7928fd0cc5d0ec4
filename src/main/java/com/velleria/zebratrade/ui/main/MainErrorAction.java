/*
 * Single shared, stateless RxJava action that casts each value to Throwable and passes it to
 * MainActivity.handleError.
 */
package com.velleria.zebratrade.ui.main;

import rx.functions.Action1;

final class MainErrorAction implements Action1 {
  private static final MainErrorAction INSTANCE = new MainErrorAction();

  private MainErrorAction() {
  }

  @Override 
  public void call(Object p0) {
    MainActivity.handleError((java.lang.Throwable) p0);
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }
}
