/*
 * Wraps SendMsgPresenter's package-private showLoading as an Rx Action0 for the send chain's
 * subscribe step.
 */
package com.velleria.zebratrade.ui.team.msg.presenter;

import rx.functions.Action0;

final class SendShowLoadingAction implements Action0 {
    private final SendMsgPresenter presenter;

    private SendShowLoadingAction(SendMsgPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Each call returns a new wrapper around the given presenter.
     */
    public static Action0 create(SendMsgPresenter presenter) {
        return new SendShowLoadingAction(presenter);
    }

    @Override
    public void call() {
        presenter.showLoading();
    }
}
