package com.velleria.zebratrade.ui.policy.dataupload.presenter;

import rx.functions.Action0;

/**
 * Action0 adapter that calls UploadInsurePresenter.showLoading from doOnSubscribe.
 */
final class UploadShowLoadingAction implements Action0 {
    private final UploadInsurePresenter presenter;

    private UploadShowLoadingAction(UploadInsurePresenter uploadInsurePresenter) {
        this.presenter = uploadInsurePresenter;
    }

    public static Action0 create(UploadInsurePresenter uploadInsurePresenter) {
        return new UploadShowLoadingAction(uploadInsurePresenter);
    }

    @Override
    public void call() {
        this.presenter.showLoading();
    }
}
