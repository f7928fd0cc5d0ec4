/*
 * An Action0 that forwards to hideLoadingForName on the TeamEditPresenter it was created with; the
 * private constructor leaves create as the only way to build one.
 */
package com.velleria.zebratrade.ui.team.presenter;

import rx.functions.Action0;

final class HideNameLoadingAction implements Action0 {
    private final TeamEditPresenter presenter;

    private HideNameLoadingAction(TeamEditPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(TeamEditPresenter presenter) {
        return new HideNameLoadingAction(presenter);
    }

    @Override
    public void call() {
        presenter.hideLoadingForName();
    }
}
