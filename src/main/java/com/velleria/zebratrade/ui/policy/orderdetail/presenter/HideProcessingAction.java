/*
 * Action0 used by doOnTerminate on the issue-fail request; when that request completes or errors
 * it calls hideProcessing on the held presenter, hiding loading.
 */
package com.velleria.zebratrade.ui.policy.orderdetail.presenter;

import rx.functions.Action0;

final class HideProcessingAction implements Action0 {
  private final OrderProcPresenter presenter;


  private HideProcessingAction(OrderProcPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action0 create(OrderProcPresenter presenter) {
    return new HideProcessingAction(presenter);
  }

  @Override public void call() {
    presenter.hideProcessing();
  }
}
