/*
 * Wraps MsgListPresenter's package-private hideLoading as an Rx Action0, so the presenter's
 * request chain can end the loading state.
 */
package com.velleria.zebratrade.ui.team.msg.presenter;

import rx.functions.Action0;

final class HideLoadingAction implements Action0 {
    private final MsgListPresenter presenter;

    private HideLoadingAction(MsgListPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Each call returns a new wrapper around the given presenter.
     */
    public static Action0 create(MsgListPresenter presenter) {
        return new HideLoadingAction(presenter);
    }

    @Override
    public void call() {
        presenter.hideLoading();
    }
}
