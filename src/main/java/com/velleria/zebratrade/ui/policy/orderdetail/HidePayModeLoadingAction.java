/*
 * Wraps the presenter's hidePayModeLoading as an RxJava Action0, which requestPayModeInfo passes
 * to doOnTerminate so the progress dialog closes whether the pay-mode request completes or errors.
 */
package com.velleria.zebratrade.ui.policy.orderdetail;

import rx.functions.Action0;

final class HidePayModeLoadingAction implements Action0 {
    private final InsureOrderDetailPresenter presenter;

    private HidePayModeLoadingAction(InsureOrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(InsureOrderDetailPresenter presenter) {
        return new HidePayModeLoadingAction(presenter);
    }

    @Override
    public void call() {
        presenter.hidePayModeLoading();
    }
}
