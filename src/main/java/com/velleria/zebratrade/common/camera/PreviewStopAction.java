package com.velleria.zebratrade.common.camera;

import rx.functions.Action0;

/**
 * Stateless singleton run when picture preview processing terminates, success or error; it calls
 * PicturePreviewFragment.finishShow.
 */
final class PreviewStopAction implements Action0 {

    private static final PreviewStopAction instance = new PreviewStopAction();

    private PreviewStopAction() {
    }

    public static Action0 getInstance() {
        return instance;
    }

    @Override
    public void call() {
        // Also runs on error, so finishShow follows prepareShow whatever the outcome.
        PicturePreviewFragment.finishShow();
    }
}
