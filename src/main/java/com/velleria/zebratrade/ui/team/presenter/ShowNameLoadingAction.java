/*
 * An Action0 bound to one TeamEditPresenter whose call runs showLoadingForName; construction goes
 * only through create, which returns a new instance.
 */
package com.velleria.zebratrade.ui.team.presenter;

import rx.functions.Action0;

final class ShowNameLoadingAction implements Action0 {
    private final TeamEditPresenter presenter;

    private ShowNameLoadingAction(TeamEditPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(TeamEditPresenter presenter) {
        return new ShowNameLoadingAction(presenter);
    }

    @Override
    public void call() {
        presenter.showLoadingForName();
    }
}
