/*
 * Forwards each call of this Action0 to showLoadingForSlogan on the TeamEditPresenter given to
 * create; it keeps no other state.
 */
package com.velleria.zebratrade.ui.team.presenter;

import rx.functions.Action0;

final class ShowSloganLoadingAction implements Action0 {
    private final TeamEditPresenter presenter;

    private ShowSloganLoadingAction(TeamEditPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(TeamEditPresenter presenter) {
        return new ShowSloganLoadingAction(presenter);
    }

    @Override
    public void call() {
        presenter.showLoadingForSlogan();
    }
}
