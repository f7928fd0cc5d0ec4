/*
 * An RxJava Action0 that calls InsureOrderPresenter.hideLoading. issueOrderFail attaches it with
 * doOnTerminate, so the indicator closes after the request completes or fails.
 */
package com.velleria.zebratrade.ui.trade.ordermanager.presenter;

import rx.functions.Action0;

final class InsureOrderHideLoadingAction implements Action0 {
    private final InsureOrderPresenter presenter;

    private InsureOrderHideLoadingAction(InsureOrderPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(InsureOrderPresenter presenter) {
        return new InsureOrderHideLoadingAction(presenter);
    }

    @Override
    public void call() {
        presenter.hideLoading();
    }
}
