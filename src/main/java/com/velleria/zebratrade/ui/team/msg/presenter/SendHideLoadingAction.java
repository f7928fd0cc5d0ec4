/*
 * Wraps SendMsgPresenter's package-private hideLoading as an Rx Action0 for the send chain's
 * termination step.
 */
package com.velleria.zebratrade.ui.team.msg.presenter;

import rx.functions.Action0;

final class SendHideLoadingAction implements Action0 {
    private final SendMsgPresenter presenter;

    private SendHideLoadingAction(SendMsgPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Each call returns a new wrapper around the given presenter.
     */
    public static Action0 create(SendMsgPresenter presenter) {
        return new SendHideLoadingAction(presenter);
    }

    @Override
    public void call() {
        presenter.hideLoading();
    }
}
