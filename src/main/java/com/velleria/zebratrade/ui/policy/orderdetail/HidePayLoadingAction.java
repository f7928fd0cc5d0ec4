/*
 * Wraps the presenter's hidePayLoading as an RxJava Action0, which startPayment passes to
 * doOnTerminate so the progress dialog closes once the Alipay call completes or fails.
 */
package com.velleria.zebratrade.ui.policy.orderdetail;

import rx.functions.Action0;

final class HidePayLoadingAction implements Action0 {
    private final InsureOrderDetailPresenter presenter;

    private HidePayLoadingAction(InsureOrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(InsureOrderDetailPresenter presenter) {
        return new HidePayLoadingAction(presenter);
    }

    @Override
    public void call() {
        presenter.hidePayLoading();
    }
}
