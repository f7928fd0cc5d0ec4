/*
 * Wraps the presenter's hideCancelLoading as an RxJava Action0, which closeOrderAndRefresh passes
 * to doOnTerminate so the progress dialog closes when the close-order request ends.
 */
package com.velleria.zebratrade.ui.policy.orderdetail;

import rx.functions.Action0;

final class HideCancelLoadingAction implements Action0 {
    private final InsureOrderDetailPresenter presenter;

    private HideCancelLoadingAction(InsureOrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(InsureOrderDetailPresenter presenter) {
        return new HideCancelLoadingAction(presenter);
    }

    @Override
    public void call() {
        presenter.hideCancelLoading();
    }
}
