package com.velleria.zebratrade.common.camera;

import rx.functions.Action0;

/**
 * Stateless singleton run when picture preview processing starts; it calls
 * PicturePreviewFragment.prepareShow.
 */
final class PreviewStartAction implements Action0 {

    private static final PreviewStartAction instance = new PreviewStartAction();

    private PreviewStartAction() {
    }

    public static Action0 getInstance() {
        return instance;
    }

    @Override
    public void call() {
        // This is a static call, so the action needs no fragment reference and the singleton holds
        // no state.
        PicturePreviewFragment.prepareShow();
    }
}
