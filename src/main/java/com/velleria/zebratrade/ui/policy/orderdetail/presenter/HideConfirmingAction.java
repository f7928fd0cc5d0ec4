package com.velleria.zebratrade.ui.policy.orderdetail.presenter;

import rx.functions.Action0;

/**
 * Rx callback that hides loading when the confirm request ends, on success or error.
 */
final class HideConfirmingAction implements Action0 {
  /**
   * Held strongly, so the presenter stays reachable as long as a subscription keeps this action.
   */
  private final OrderProcPresenter presenter;


  private HideConfirmingAction(OrderProcPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action0 create(OrderProcPresenter presenter) {
    return new HideConfirmingAction(presenter);
  }

  /**
   * Delegates to the presenter, which owns the view reference.
   */
  @Override public void call() {
    presenter.hideConfirming();
  }
}
