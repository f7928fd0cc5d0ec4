/*
 * An RxJava Action0 bound to one TeamEditPresenter; calling it runs hideLoadingForIntro, and
 * create returns a new instance holding no state beyond the presenter.
 */
package com.velleria.zebratrade.ui.team.presenter;

import rx.functions.Action0;

final class HideIntroLoadingAction implements Action0 {
    private final TeamEditPresenter presenter;

    private HideIntroLoadingAction(TeamEditPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(TeamEditPresenter presenter) {
        return new HideIntroLoadingAction(presenter);
    }

    @Override
    public void call() {
        presenter.hideLoadingForIntro();
    }
}
