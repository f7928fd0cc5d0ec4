/*
 * Subscriber for CarModeSearchActivity's throttled search-button clicks; each click that passes
 * the throttle calls onSearch, which sends the current model number to the presenter.
 */
package com.velleria.zebratrade.ui.trade.carinfo;

import rx.functions.Action1;

final class SearchClickAction implements Action1 {
    private final CarModeSearchActivity activity;

    private  SearchClickAction(CarModeSearchActivity carModeSearchActivity) {
        this.activity = carModeSearchActivity;
    }

    public static Action1 create(CarModeSearchActivity activity) {
        return new SearchClickAction(activity);
    }

    @Override
    public void call(Object obj) {
        this.activity.onSearch((Void) obj);
    }
}
