/*
 * Action0 used by doOnSubscribe on the reject request; it calls showRejecting on the held
 * presenter so loading appears when the request starts.
 */
package com.velleria.zebratrade.ui.policy.orderdetail.presenter;

import rx.functions.Action0;

final class ShowRejectingAction implements Action0 {
  private final OrderProcPresenter presenter;


  private ShowRejectingAction(OrderProcPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action0 create(OrderProcPresenter presenter) {
    return new ShowRejectingAction(presenter);
  }

  @Override public void call() {
    presenter.showRejecting();
  }
}
