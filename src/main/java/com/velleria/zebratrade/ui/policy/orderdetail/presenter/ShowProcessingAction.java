/*
 * Action0 used by doOnSubscribe on the issue-fail request; it calls showProcessing on the held
 * presenter so loading appears when the request starts.
 */
package com.velleria.zebratrade.ui.policy.orderdetail.presenter;

import rx.functions.Action0;

final class ShowProcessingAction implements Action0 {
  private final OrderProcPresenter presenter;


  private ShowProcessingAction(OrderProcPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action0 create(OrderProcPresenter presenter) {
    return new ShowProcessingAction(presenter);
  }

  @Override public void call() {
    presenter.showProcessing();
  }
}
