/*
 * An RxJava Action0 that runs hideJoinLoading on its TeamPresenter; loadJoinLink attaches it with
 * doOnTerminate so the view's loading state ends on completion or error.
 */
package com.velleria.zebratrade.ui.team.presenter;

import rx.functions.Action0;

final class HideJoinLoadingAction implements Action0 {
    private final TeamPresenter presenter;

    private HideJoinLoadingAction(TeamPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(TeamPresenter presenter) {
        return new HideJoinLoadingAction(presenter);
    }

    @Override
    public void call() {
        presenter.hideJoinLoading();
    }
}
