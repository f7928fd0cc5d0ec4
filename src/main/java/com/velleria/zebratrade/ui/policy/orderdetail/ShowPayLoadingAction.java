/*
 * Wraps the presenter's showPayLoading as an RxJava Action0, which startPayment passes to
 * doOnSubscribe so the progress dialog appears as the Alipay call is subscribed.
 */
package com.velleria.zebratrade.ui.policy.orderdetail;

import rx.functions.Action0;

final class ShowPayLoadingAction implements Action0 {
    private final InsureOrderDetailPresenter presenter;

    private ShowPayLoadingAction(InsureOrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(InsureOrderDetailPresenter presenter) {
        return new ShowPayLoadingAction(presenter);
    }

    @Override
    public void call() {
        presenter.showPayLoading();
    }
}
