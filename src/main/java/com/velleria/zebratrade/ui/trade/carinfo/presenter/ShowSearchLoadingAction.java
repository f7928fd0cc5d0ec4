/*
 * Action0 attached with doOnSubscribe to a car model search, so
 * CarModelSearchPresenter.showLoading runs as the search starts. Together with
 * HideSearchLoadingAction it brackets each search.
 */
package com.velleria.zebratrade.ui.trade.carinfo.presenter;

import rx.functions.Action0;

final class ShowSearchLoadingAction implements Action0 {

    private final CarModelSearchPresenter carModelSearchPresenter;

    private ShowSearchLoadingAction(CarModelSearchPresenter carModelSearchPresenter) {
        this.carModelSearchPresenter = carModelSearchPresenter;
    }

    public static Action0 create(CarModelSearchPresenter carModelSearchPresenter) {
        return new ShowSearchLoadingAction(carModelSearchPresenter);
    }

    @Override
    public void call() {
        carModelSearchPresenter.showLoading();
    }
}
