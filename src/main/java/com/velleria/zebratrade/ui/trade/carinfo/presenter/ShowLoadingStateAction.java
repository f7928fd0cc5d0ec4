/*
 * Action0 that insure attaches at subscription. It keeps the displayLoading flag given to create
 * and passes it to applyShowLoading, which opens the full indicator when true and the quiet one
 * when false.
 */
package com.velleria.zebratrade.ui.trade.carinfo.presenter;

import rx.functions.Action0;

final class ShowLoadingStateAction implements Action0 {

    private final CarInfoPresenter carInfoPresenter;
    private final boolean displayLoading;

    private ShowLoadingStateAction(CarInfoPresenter carInfoPresenter, boolean displayLoading) {
        this.carInfoPresenter = carInfoPresenter;
        this.displayLoading = displayLoading;
    }

    public static Action0 create(CarInfoPresenter carInfoPresenter, boolean displayLoading) {
        return new ShowLoadingStateAction(carInfoPresenter, displayLoading);
    }

    @Override
    public void call() {
        carInfoPresenter.applyShowLoading(displayLoading);
    }
}
