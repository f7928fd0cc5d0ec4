/*
 * A single shared, stateless Rx error callback that casts each error to Throwable and hands it to
 * SeeDataActivity.ignoreError.
 */
package com.velleria.zebratrade.ui.policy.dataupload;

import rx.functions.Action1;

final class SeeDataErrorAction implements Action1 {

  private static final SeeDataErrorAction instance = new SeeDataErrorAction();

  private SeeDataErrorAction() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override public void call(Object error) {
    SeeDataActivity.ignoreError((Throwable) error);
  }
}
