/*
 * Wraps the presenter's showCancelLoading as an RxJava Action0, which closeOrderAndRefresh passes
 * to doOnSubscribe so the progress dialog appears when the close-order request is subscribed.
 */
package com.velleria.zebratrade.ui.policy.orderdetail;

import rx.functions.Action0;

final class ShowCancelLoadingAction implements Action0 {
    private final InsureOrderDetailPresenter presenter;

    private ShowCancelLoadingAction(InsureOrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(InsureOrderDetailPresenter presenter) {
        return new ShowCancelLoadingAction(presenter);
    }

    @Override
    public void call() {
        presenter.showCancelLoading();
    }
}
