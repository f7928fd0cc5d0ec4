/*
 * Stateless shared RxJava action that calls NativeCameraFragment.finishCapture;
 * processCapturedPicture installs it as its doOnTerminate hook.
 */
package com.velleria.zebratrade.common.camera;

import rx.functions.Action0;

final class CameraStopAction implements Action0 {

    private static final CameraStopAction instance = new CameraStopAction();

    private CameraStopAction() {
    }

    public static Action0 getInstance() {
        return instance;
    }

    @Override
    public void call() {
        NativeCameraFragment.finishCapture();
    }
}
