/*
 * Action0 used by doOnSubscribe on the fail request; it calls showFailing on the held presenter so
 * loading appears when the request starts.
 */
package com.velleria.zebratrade.ui.policy.orderdetail.presenter;

import rx.functions.Action0;

final class ShowFailingAction implements Action0 {
  private final OrderProcPresenter presenter;


  private ShowFailingAction(OrderProcPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action0 create(OrderProcPresenter presenter) {
    return new ShowFailingAction(presenter);
  }

  @Override public void call() {
    presenter.showFailing();
  }
}
