/*
 * Wraps UploadInsurePresenter.hideLoading as an Action0. submitInsureOrder passes it to
 * doOnTerminate, so loading ends on both success and failure.
 */
package com.velleria.zebratrade.ui.policy.dataupload.presenter;

import rx.functions.Action0;

final class UploadHideLoadingAction implements Action0 {
    private final UploadInsurePresenter presenter;

    private UploadHideLoadingAction(UploadInsurePresenter uploadInsurePresenter) {
        this.presenter = uploadInsurePresenter;
    }

    public static Action0 create(UploadInsurePresenter uploadInsurePresenter) {
        return new UploadHideLoadingAction(uploadInsurePresenter);
    }

    @Override
    public void call() {
        this.presenter.hideLoading();
    }
}
