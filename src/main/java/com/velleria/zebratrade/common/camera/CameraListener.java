/*
 * Callbacks that report captured picture bytes, the saved picture file, or a failure.
 */
package com.velleria.zebratrade.common.camera;

import java.io.File;

public interface CameraListener {
    void onPictureCaptured(byte[] data);

    void onPictureReady(File pictureFile);

    void onCaptureFailed();
}
