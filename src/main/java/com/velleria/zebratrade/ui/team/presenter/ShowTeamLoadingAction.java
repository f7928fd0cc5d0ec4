/*
 * An Action0 that runs showTeamLoading on its TeamPresenter; loadTeam attaches it with
 * doOnSubscribe, so the view shows loading as the team request starts.
 */
package com.velleria.zebratrade.ui.team.presenter;

import rx.functions.Action0;

final class ShowTeamLoadingAction implements Action0 {
    private final TeamPresenter presenter;

    private ShowTeamLoadingAction(TeamPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(TeamPresenter presenter) {
        return new ShowTeamLoadingAction(presenter);
    }

    @Override
    public void call() {
        presenter.showTeamLoading();

    }
}
