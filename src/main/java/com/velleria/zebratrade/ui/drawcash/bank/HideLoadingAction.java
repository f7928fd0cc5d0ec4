/*
 * RxJava Action0 that calls the presenter's package-private hideLoading. The presenter attaches it
 * with doOnTerminate, so the indicator closes after the bank lookup completes or fails.
 */
package com.velleria.zebratrade.ui.drawcash.bank;

import rx.functions.Action0;

final class HideLoadingAction implements Action0 {
    private final Draw2BankPresenter presenter;

    private HideLoadingAction(Draw2BankPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(Draw2BankPresenter presenter) {
        return new HideLoadingAction(presenter);
    }

    @Override
    public void call() {
        this.presenter.hideLoading();
    }
}
