/*
 * Action0 that submit attaches with doOnSubscribe, so CarInfoPresenter.showLoading, and through it
 * the view's full indicator, runs when the request is subscribed.
 */
package com.velleria.zebratrade.ui.trade.carinfo.presenter;

import rx.functions.Action0;

final class ShowLoadingAction implements Action0 {

    private final CarInfoPresenter carInfoPresenter;

    private ShowLoadingAction(CarInfoPresenter carInfoPresenter) {
        this.carInfoPresenter = carInfoPresenter;
    }

    public static Action0 create(CarInfoPresenter carInfoPresenter) {
        return new ShowLoadingAction(carInfoPresenter);
    }

    @Override
    public void call() {
        carInfoPresenter.showLoading();
    }
}
