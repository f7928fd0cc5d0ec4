/*
 * Wraps MsgListPresenter's package-private showLoading as an Rx Action0, run when the message
 * request is subscribed.
 */
package com.velleria.zebratrade.ui.team.msg.presenter;

import rx.functions.Action0;

final class ShowLoadingAction implements Action0 {
    private final MsgListPresenter presenter;

    private ShowLoadingAction(MsgListPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Each call returns a new wrapper around the given presenter.
     */
    public static Action0 create(MsgListPresenter presenter) {
        return new ShowLoadingAction(presenter);
    }

    @Override
    public void call() {
        presenter.showLoading();
    }
}
