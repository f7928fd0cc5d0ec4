/*
 * Wraps UploadInsurePresenter.hideLoadingOnError as a raw Action1 for the doOnError hook in
 * uploadBills. call casts its argument to Throwable, so it only fits error hooks.
 */
package com.velleria.zebratrade.ui.policy.dataupload.presenter;

import rx.functions.Action1;

final class UploadHideLoadingOnErrorAction implements Action1 {
    private final UploadInsurePresenter presenter;

    private UploadHideLoadingOnErrorAction(UploadInsurePresenter uploadInsurePresenter) {
        this.presenter = uploadInsurePresenter;
    }

    public static Action1 create(UploadInsurePresenter uploadInsurePresenter) {
        return new UploadHideLoadingOnErrorAction(uploadInsurePresenter);
    }

    @Override
    public void call(Object obj) {
        this.presenter.hideLoadingOnError((Throwable) obj);
    }
}
