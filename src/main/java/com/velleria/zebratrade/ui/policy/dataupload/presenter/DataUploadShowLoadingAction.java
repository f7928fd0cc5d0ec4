/*
 * Adapts the showLoading of a DataUploadPresenter to Action0 so it can serve as a stream hook. It
 * holds the presenter given to create and calls it in call.
 */
package com.velleria.zebratrade.ui.policy.dataupload.presenter;

import rx.functions.Action0;

final class DataUploadShowLoadingAction implements Action0 {
    private final DataUploadPresenter presenter;

    private DataUploadShowLoadingAction(DataUploadPresenter dataUploadPresenter) {
        this.presenter = dataUploadPresenter;
    }

    public static Action0 create(DataUploadPresenter dataUploadPresenter) {
        return new DataUploadShowLoadingAction(dataUploadPresenter);
    }

    @Override
    public void call() {
        this.presenter.showLoading();
    }
}
