/*
 * Adapts a TeamEditPresenter to an RxJava Action0: each call runs hideLoadingForFile on the
 * presenter passed to create, which makes a fresh action every time.
 */
package com.velleria.zebratrade.ui.team.presenter;

import rx.functions.Action0;

final class HideFileLoadingAction implements Action0 {
    private final TeamEditPresenter presenter;

    private HideFileLoadingAction(TeamEditPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(TeamEditPresenter presenter) {
        return new HideFileLoadingAction(presenter);
    }

    @Override
    public void call() {
        presenter.hideLoadingForFile();
    }
}
