/*
 * Action0 used by doOnTerminate on the reject request; on completion or error it calls
 * hideRejecting on the held presenter, which hides the view's loading.
 */
package com.velleria.zebratrade.ui.policy.orderdetail.presenter;

import rx.functions.Action0;

final class HideRejectingAction implements Action0 {
  private final OrderProcPresenter presenter;


  private HideRejectingAction(OrderProcPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action0 create(OrderProcPresenter presenter) {
    return new HideRejectingAction(presenter);
  }

  @Override public void call() {
    presenter.hideRejecting();
  }
}
