package com.velleria.zebratrade.ui.policy.dataupload.presenter;

import rx.functions.Action0;

/**
 * Action0 adapter that forwards to the presenter's hideSubmitLoading, so it can be passed to a
 * chain as the submit's completion hook.
 */
final class DataUploadSubmitFinishedAction implements Action0 {
    private final DataUploadPresenter presenter;

    private DataUploadSubmitFinishedAction(DataUploadPresenter dataUploadPresenter) {
        this.presenter = dataUploadPresenter;
    }

    public static Action0 create(DataUploadPresenter dataUploadPresenter) {
        return new DataUploadSubmitFinishedAction(dataUploadPresenter);
    }

    @Override
    public void call() {
        this.presenter.hideSubmitLoading();
    }
}
