package com.velleria.zebratrade.common.camera;

/**
 * Commands the OCR screen gives to the fragment that holds the camera or the picked picture.
 */
public interface CameraController {
    /**
     * 拍照
     */
    void capture();

    /**
     * 取消对焦并重新预览
     */
    void cancelFocus();

    /**
     * 确认图片，结果通过CameraListener.onPictureReady回调
     */
    void confirm();

    /**
     * Called when the OCR screen shows or hides the fragment that holds the camera or picture.
     */
    void onShow();

    void onHide();
}
