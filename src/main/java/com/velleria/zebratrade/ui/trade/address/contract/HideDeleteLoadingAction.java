/*
 * Wraps an AddressListPresenter in an RxJava no-argument callback, so a stream's completion or
 * termination hook can call hideDeleteLoading on that presenter.
 */
package com.velleria.zebratrade.ui.trade.address.contract;

import rx.functions.Action0;

final class HideDeleteLoadingAction implements Action0 {
    private final AddressListPresenter presenter;

    private  HideDeleteLoadingAction(AddressListPresenter addressListPresenter) {
        this.presenter = addressListPresenter;
    }

    public static Action0 create(AddressListPresenter presenter) {
        return new HideDeleteLoadingAction(presenter);
    }

    @Override
    public void call() {
        this.presenter.hideDeleteLoading();
    }
}
