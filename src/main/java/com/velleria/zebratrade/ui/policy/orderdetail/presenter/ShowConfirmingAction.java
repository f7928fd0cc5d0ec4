package com.velleria.zebratrade.ui.policy.orderdetail.presenter;

import rx.functions.Action0;

/**
 * Rx callback that shows loading when the confirm request is subscribed.
 */
final class ShowConfirmingAction implements Action0 {
  /**
   * Held strongly, so the presenter stays reachable while a subscription keeps this action.
   */
  private final OrderProcPresenter presenter;


  private ShowConfirmingAction(OrderProcPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action0 create(OrderProcPresenter presenter) {
    return new ShowConfirmingAction(presenter);
  }

  /**
   * Runs once per subscription, before the request emits anything.
   */
  @Override public void call() {
    presenter.showConfirming();
  }
}
