/*
 * An RxJava Action0 that calls InsureOrderPresenter.showLoading. issueOrderFail attaches it with
 * doOnSubscribe, so the indicator appears when the request is subscribed.
 */
package com.velleria.zebratrade.ui.trade.ordermanager.presenter;

import rx.functions.Action0;

final class InsureOrderShowLoadingAction implements Action0 {
    private final InsureOrderPresenter presenter;

    private InsureOrderShowLoadingAction(InsureOrderPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(InsureOrderPresenter presenter) {
        return new InsureOrderShowLoadingAction(presenter);
    }

    @Override
    public void call() {
        presenter.showLoading();
    }
}
