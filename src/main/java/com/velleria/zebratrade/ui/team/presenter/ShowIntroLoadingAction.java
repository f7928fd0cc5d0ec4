/*
 * Adapts a TeamEditPresenter to Action0 so that calling it runs showLoadingForIntro; create builds
 * a new action around the given presenter each time.
 */
package com.velleria.zebratrade.ui.team.presenter;

import rx.functions.Action0;

final class ShowIntroLoadingAction implements Action0 {
    private final TeamEditPresenter presenter;

    private ShowIntroLoadingAction(TeamEditPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(TeamEditPresenter presenter) {
        return new ShowIntroLoadingAction(presenter);
    }

    @Override
    public void call() {
        presenter.showLoadingForIntro();
    }
}
