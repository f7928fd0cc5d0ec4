package com.velleria.zebratrade.ui.policy.orderdetail.presenter;

import rx.functions.Action0;

/**
 * Rx callback that hides loading when the cancel request ends, on success or error.
 */
final class HideCancelLoadingAction implements Action0 {
  private final OrderProcPresenter presenter;


  private HideCancelLoadingAction(OrderProcPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action0 create(OrderProcPresenter presenter) {
    return new HideCancelLoadingAction(presenter);
  }

  /**
   * Delegates to the presenter, which owns the view reference.
   */
  @Override public void call() {
    presenter.hideCancelling();
  }
}
