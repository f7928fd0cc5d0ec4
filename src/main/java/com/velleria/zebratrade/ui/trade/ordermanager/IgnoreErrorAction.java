/*
 * A single shared RxJava action that casts its argument to Throwable and hands it to
 * MyselfInsureOrderFragment.logError; the fragment uses it as its refresh stream's doOnError.
 */
package com.velleria.zebratrade.ui.trade.ordermanager;

import rx.functions.Action1;

final class IgnoreErrorAction implements Action1 {

  private static final IgnoreErrorAction INSTANCE = new IgnoreErrorAction();

  private IgnoreErrorAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object object) {
    MyselfInsureOrderFragment.logError((Throwable) object);
  }

}
