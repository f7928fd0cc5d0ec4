/*
 * Action0 that closes the indicator opened for an insure call. The displayLoading flag captured by
 * create goes to applyHideLoading, which closes the full indicator when true and the quiet one
 * when false.
 */
package com.velleria.zebratrade.ui.trade.carinfo.presenter;

import rx.functions.Action0;

final class HideLoadingStateAction implements Action0 {

    private final CarInfoPresenter carInfoPresenter;
    private final boolean displayLoading;

    private HideLoadingStateAction(CarInfoPresenter carInfoPresenter, boolean displayLoading) {
        this.carInfoPresenter = carInfoPresenter;
        this.displayLoading = displayLoading;
    }

    public static Action0 create(CarInfoPresenter carInfoPresenter, boolean displayLoading) {
        return new HideLoadingStateAction(carInfoPresenter, displayLoading);
    }

    @Override
    public void call() {
        carInfoPresenter.applyHideLoading(displayLoading);
    }
}
