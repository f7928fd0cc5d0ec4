/*
 * Adapts a TeamEditPresenter to Action0 so a stream hook can call hideLoadingForLogo; each create
 * call wraps the given presenter in a new action.
 */
package com.velleria.zebratrade.ui.team.presenter;

import rx.functions.Action0;

final class HideLogoLoadingAction implements Action0 {
    private final TeamEditPresenter presenter;

    private HideLogoLoadingAction(TeamEditPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(TeamEditPresenter presenter) {
        return new HideLogoLoadingAction(presenter);
    }

    @Override
    public void call() {
        presenter.hideLoadingForLogo();
    }
}
