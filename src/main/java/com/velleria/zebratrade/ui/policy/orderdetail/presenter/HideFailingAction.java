/*
 * Action0 that, once the fail request terminates through completion or error, calls hideFailing on
 * the held presenter to clear the view's loading.
 */
package com.velleria.zebratrade.ui.policy.orderdetail.presenter;

import rx.functions.Action0;

final class HideFailingAction implements Action0 {
  private final OrderProcPresenter presenter;


  private HideFailingAction(OrderProcPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action0 create(OrderProcPresenter presenter) {
    return new HideFailingAction(presenter);
  }

  @Override public void call() {
    presenter.hideFailing();
  }
}
