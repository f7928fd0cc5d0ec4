/*
 * Wraps the presenter's showPayModeLoading as an RxJava Action0, which requestPayModeInfo passes
 * to doOnSubscribe so the progress dialog appears as soon as the pay-mode request is subscribed.
 */
package com.velleria.zebratrade.ui.policy.orderdetail;

import rx.functions.Action0;

final class ShowPayModeLoadingAction implements Action0 {
    private final InsureOrderDetailPresenter presenter;

    private ShowPayModeLoadingAction(InsureOrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(InsureOrderDetailPresenter presenter) {
        return new ShowPayModeLoadingAction(presenter);
    }

    @Override
    public void call() {
        presenter.showPayModeLoading();
    }
}
