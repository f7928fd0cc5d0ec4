/*
 * Action0 that runs when a car model search ends, by completion or error, and calls the search
 * presenter's package-private hideLoading. The private constructor leaves create as the only way
 * to build one.
 */
package com.velleria.zebratrade.ui.trade.carinfo.presenter;

import rx.functions.Action0;

final class HideSearchLoadingAction implements Action0 {

    private final CarModelSearchPresenter carModelSearchPresenter;

    private HideSearchLoadingAction(CarModelSearchPresenter carModelSearchPresenter) {
        this.carModelSearchPresenter = carModelSearchPresenter;
    }

    public static Action0 create(CarModelSearchPresenter carModelSearchPresenter) {
        return new HideSearchLoadingAction(carModelSearchPresenter);
    }

    @Override
    public void call() {
        carModelSearchPresenter.hideLoading();
    }
}
