/*
 * Wraps AuditDataPresenter.showLoading as an Action0 that loadPhotos passes to doOnSubscribe. The
 * private constructor means instances come only from create.
 */
package com.velleria.zebratrade.ui.policy.dataupload.presenter;

import rx.functions.Action0;

final class AuditShowLoadingAction implements Action0 {
    private final AuditDataPresenter presenter;

    private AuditShowLoadingAction(AuditDataPresenter auditDataPresenter) {
        this.presenter = auditDataPresenter;
    }

    public static Action0 create(AuditDataPresenter auditDataPresenter) {
        return new AuditShowLoadingAction(auditDataPresenter);
    }

    @Override
    public void call() {
        this.presenter.showLoading();
    }
}
