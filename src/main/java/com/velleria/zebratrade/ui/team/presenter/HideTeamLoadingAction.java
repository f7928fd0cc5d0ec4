/*
 * An Action0 that runs hideTeamLoading on its TeamPresenter; loadTeam attaches it via
 * doOnTerminate, so the view's loading state is hidden after completion or error.
 */
package com.velleria.zebratrade.ui.team.presenter;

import rx.functions.Action0;

final class HideTeamLoadingAction implements Action0 {
    private final TeamPresenter presenter;

    private HideTeamLoadingAction(TeamPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(TeamPresenter presenter) {
        return new HideTeamLoadingAction(presenter);
    }

    @Override
    public void call() {
        presenter.hideTeamLoading();
    }
}
