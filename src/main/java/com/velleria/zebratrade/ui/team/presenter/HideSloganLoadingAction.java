/*
 * Wraps one TeamEditPresenter so that invoking this Action0 runs its hideLoadingForSlogan; the
 * presenter reference is final and set once through create.
 */
package com.velleria.zebratrade.ui.team.presenter;

import rx.functions.Action0;

final class HideSloganLoadingAction implements Action0 {
    private final TeamEditPresenter presenter;

    private HideSloganLoadingAction(TeamEditPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(TeamEditPresenter presenter) {
        return new HideSloganLoadingAction(presenter);
    }

    @Override
    public void call() {
        presenter.hideLoadingForSlogan();
    }
}
