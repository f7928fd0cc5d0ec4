/*
 * Wraps AuditDataPresenter.hideLoading as an Action0 so loadPhotos can pass it to doOnTerminate.
 * The private constructor makes create the only way to build one.
 */
package com.velleria.zebratrade.ui.policy.dataupload.presenter;

import rx.functions.Action0;

final class AuditHideLoadingAction implements Action0 {
    private final AuditDataPresenter presenter;

    private AuditHideLoadingAction(AuditDataPresenter auditDataPresenter) {
        this.presenter = auditDataPresenter;
    }

    public static Action0 create(AuditDataPresenter auditDataPresenter) {
        return new AuditHideLoadingAction(auditDataPresenter);
    }

    @Override
    public void call() {
        this.presenter.hideLoading();
    }
}
