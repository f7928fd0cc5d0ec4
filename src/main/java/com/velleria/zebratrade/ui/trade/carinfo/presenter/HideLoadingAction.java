/*
 * Action0 that hides a CarInfoPresenter's full loading indicator. submit attaches it with
 * doOnTerminate, so it runs after both success and error.
 */
package com.velleria.zebratrade.ui.trade.carinfo.presenter;

import rx.functions.Action0;

final class HideLoadingAction implements Action0 {

    private final CarInfoPresenter carInfoPresenter;

    private HideLoadingAction(CarInfoPresenter carInfoPresenter) {
        this.carInfoPresenter = carInfoPresenter;
    }

    public static Action0 create(CarInfoPresenter carInfoPresenter) {
        return new HideLoadingAction(carInfoPresenter);
    }

    @Override
    public void call() {
        carInfoPresenter.hideLoading();
    }
}
