/*
 * Stateless shared RxJava action that calls NativeCameraFragment.prepareCapture;
 * processCapturedPicture installs it as its doOnSubscribe hook.
 */
package com.velleria.zebratrade.common.camera;

import rx.functions.Action0;

final class CameraStartAction implements Action0 {

    private static final CameraStartAction instance = new CameraStartAction();

    private CameraStartAction() {
    }

    public static Action0 getInstance() {
        return instance;
    }

    @Override
    public void call() {
        NativeCameraFragment.prepareCapture();
    }
}
