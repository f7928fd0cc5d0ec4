/*
 * An Action0 that runs showJoinLoading on its TeamPresenter; loadJoinLink attaches it via
 * doOnSubscribe, so the view shows loading when the request is subscribed.
 */
package com.velleria.zebratrade.ui.team.presenter;

import rx.functions.Action0;

final class ShowJoinLoadingAction implements Action0 {
    private final TeamPresenter presenter;

    private ShowJoinLoadingAction(TeamPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(TeamPresenter presenter) {
        return new ShowJoinLoadingAction(presenter);
    }

    @Override
    public void call() {
        presenter.showJoinLoading();
    }
}
