/*
 * Static helpers for the back camera. open returns null instead of throwing. configure sets the
 * largest picture size by pixel area, JPEG output, auto focus when supported, and a display
 * orientation matching the screen rotation. createOutputFile names a timestamped JPEG in an ocr
 * folder of the cache dir. configure needs an opened camera and a Context that provides the window
 * service.
 */
package com.velleria.zebratrade.common.camera.util;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

import java.io.File;
import java.util.List;

/**
 * 相机工具：打开后置相机、设置拍照参数、生成拍照输出文件
 */
public class CameraUtils {

    private CameraUtils() {
    }

    /**
     * 打开后置相机，失败（无相机或被占用）时返回null
     */
    public static Camera open() {
        try {
            // Without an id this opens the first back-facing camera, and Camera.open itself
            // returns null on a device without one.
            return Camera.open();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 最大的拍照尺寸、JPEG格式、自动对焦（如支持），预览方向随屏幕方向
     */
    public static void configure(Camera camera, Context context) {
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
        if (pictureSizes != null && !pictureSizes.isEmpty()) {
            // Largest by width times height: 4000x3000 (12,000,000) beats 4608x2592 (11,943,936).
            // On a tie the earlier size is kept.
            Camera.Size largest = pictureSizes.get(0);
            for (Camera.Size size : pictureSizes) {
                if (size.width * size.height > largest.width * largest.height) {
                    largest = size;
                }
            }
            parameters.setPictureSize(largest.width, largest.height);
        }
        parameters.setPictureFormat(ImageFormat.JPEG);
        // The support check reads the camera's parameters again, so it does not see the local
        // changes made above.
        if (isAutoFocusSupported(camera)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        // setParameters throws a RuntimeException if the device rejects a value, and it is not
        // caught here.
        camera.setParameters(parameters);
        camera.setDisplayOrientation(getDisplayOrientation(context));
    }

    public static boolean isAutoFocusSupported(Camera camera) {
        if (camera == null) {
            return false;
        }
        List<String> focusModes = camera.getParameters().getSupportedFocusModes();
        return focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO);
    }

    /**
     * 新的拍照输出文件（尚未创建），位于应用缓存目录
     */
    public static File createOutputFile(Context context) {
        // The external cache dir is null when shared storage is unavailable, and the internal
        // cache is used then.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // Neither the ocr folder nor the file is created here, so the caller must create the
        // folder before writing.
        return new File(new File(dir, "ocr"), "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    private static int getDisplayOrientation(Context context) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Uses the back camera's info, matching Camera.open. info.orientation is the sensor's
        // rotation relative to the natural screen orientation.
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        // Back-camera formula: sensor 90 with the screen at 0 gives 90, and with the screen at 90
        // gives (90 - 90 + 360) % 360 = 0. Adding 360 keeps the value non-negative before the
        // modulo.
        return (info.orientation - degrees + 360) % 360;
    }
}
