/*
 * Shows a live camera preview on a SurfaceView and lays out an outer view to match the chosen
 * preview ratio. The constructor configures the camera once, choosing the largest picture size and
 * auto flash when these are offered, and then asks for a layout pass. onMeasure picks a preview
 * size close to the view's aspect ratio and stores it in optimalPreviewSize, which onLayout and
 * surfaceChanged both read. surfaceChanged applies that size and continuous-picture focus, then
 * starts the preview again through startPreview.
 */
package com.velleria.zebratrade.ui.trade.carinfo.scan.camerasurface;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * This is the outer view that onLayout positions at the bottom with the scaled preview height;
     * the owner passes it in, separate from this SurfaceView.
     */
    private View cameraView;
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    private Context context;

    private List<Camera.Size> supportedPreviewSizes;
    private List<Camera.Size> supportedPictureSizes;
    private List<String> supportedFlashModes;
    /**
     * This stays null until onMeasure runs with known supported sizes, and both onLayout and
     * surfaceChanged skip their size work while it is null.
     */
    private Camera.Size optimalPreviewSize;

    public CameraPreview(Context context, Camera camera, View cameraView) {
        super(context);

        this.cameraView = cameraView;
        this.context = context;

        // This runs before the holder callback is registered, so the parameters are set before any
        // surface event can start the preview.
        configureCamera(camera);

        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setKeepScreenOn(true);
        // Older Android versions need push buffers for a camera preview surface, while newer
        // versions set this type on their own.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * The holder is bound before starting, so each call from surfaceChanged binds the current
     * surface again; any failure is logged rather than thrown.
     */
    public void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            android.util.Log.e("CameraPreview", e.getMessage(), e);
        }
    }

    private void configureCamera(Camera camera) {
        this.camera = camera;

        // supported preview sizes, picture sizes and flash modes
        supportedPreviewSizes = this.camera.getParameters().getSupportedPreviewSizes();
        supportedPictureSizes = this.camera.getParameters().getSupportedPictureSizes();
        supportedFlashModes = this.camera.getParameters().getSupportedFlashModes();

        Camera.Parameters myParam = this.camera.getParameters();;
        
        if (supportedPictureSizes != null && supportedPictureSizes.size() > 0) {
            // sort picture sizes from largest to smallest
            Collections.sort(supportedPictureSizes, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    return compareSizes((Camera.Size) lhs, (Camera.Size) rhs);
                }

                public int compareSizes(Camera.Size lhs, Camera.Size rhs) {
                    // This orders sizes by height, largest first, then by width, largest first, so
                    // entry 0 is the largest size. For example, comparing 1920x1080 with 1280x720
                    // gives -1, which puts 1920x1080 first.
                    return lhs.height < rhs.height ? 1 : (lhs.height == rhs.height ? (lhs.width < rhs.width ? 1 : (lhs.width == rhs.width ? 0 : -1)) : -1);
                }
            });

            Camera.Size supportPictureSize = supportedPictureSizes.get(0);
            myParam.setPictureSize(supportPictureSize.width, supportPictureSize.height);
        }

        if (supportedFlashModes != null && supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
            myParam.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
        }

        camera.setParameters(myParam);

        // This triggers a measure pass, in which onMeasure picks optimalPreviewSize from the
        // preview sizes read above.
        requestLayout();
    }

    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Log.e("CameraPreview", e.getMessage(), e);
        }
    }

    /**
     * camera is null once the owner has released it and called setmCamera(null), so stopPreview is
     * never called on a released camera.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if (surfaceHolder.getSurface() == null) {
            // preview surface does not exist
            return;
        }

		// start preview with new settings
        try {
            Camera.Parameters myParam = camera.getParameters();
            // set focus mode
            List<String> supportedFocusModes = myParam.getSupportedFocusModes();
            if (supportedFocusModes != null && supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                myParam.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }

            if (optimalPreviewSize != null) {
                myParam.setPreviewSize(optimalPreviewSize.width, optimalPreviewSize.height);
            }

            camera.setParameters(myParam);

            startPreview();
        } catch (Exception e) {
            Log.e("CameraPreview", e.getMessage(), e);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);

        // The size is worked out again on every measure, so a later layout or surface change uses
        // the size for the current dimensions.
        if (this.supportedPreviewSizes != null) {
            optimalPreviewSize = getOptimalPreviewSize(this.supportedPreviewSizes, width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed) {
            final int width = r - l;
            final int height = b - t;

            int previewWidth = width;
            int previewHeight = height;
            if (optimalPreviewSize != null) {
                Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                // The preview frame is landscape, so rotations 0 and 180 swap width and height to
                // match a portrait screen. setDisplayOrientation is called only for rotations 0
                // and 270.
                switch (display.getRotation()) {
                    case Surface.ROTATION_0: // This is display orientation
                        previewWidth = optimalPreviewSize.height;
                        previewHeight = optimalPreviewSize.width;
                        camera.setDisplayOrientation(90); // This is camera orientation
                        break;
                    case Surface.ROTATION_90:
                        previewWidth = optimalPreviewSize.width;
                        previewHeight = optimalPreviewSize.height;
                        break;
                    case Surface.ROTATION_180:
                        previewWidth = optimalPreviewSize.height;
                        previewHeight = optimalPreviewSize.width;
                        break;
                    case Surface.ROTATION_270:
                        previewWidth = optimalPreviewSize.width;
                        previewHeight = optimalPreviewSize.height;
                        camera.setDisplayOrientation(180); // This is camera orientation
                        break;
                }
            }

            // This scales the preview height to the view's full width. For example, a width of
            // 1080 with a 1920x1080 size at ROTATION_0 gives previewWidth 1080 and previewHeight
            // 1920, so 1920 * 1080 / 1080 = 1920.
            int previewHeightWithScaleRate = previewHeight * width / previewWidth;
            // The outer view is pinned to the bottom, with its top at height minus the scaled
            // preview height.
            cameraView.layout(0, height - previewHeightWithScaleRate, width, height);
        }
    }

    /**
     * This returns null only when sizes is empty. Otherwise it returns a size whose long side
     * equals the target's long side and whose ratio is within tolerance; failing that, it returns
     * the first size with the closest ratio.
     */
    private Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h) {
        final double ASPECT_TOLERANCE = 0.1;
        Camera.Size optimalSize = null;

        int targetHeight = h;

        int targetWidth = 0;
        int currHeight = 0;
        int currWidth = 0;
        double currRatio = 0.0;
        double ratioRate = 0.0;

        // Targets and candidates are both compared as long side over short side, so portrait and
        // landscape views give the same ratio. For example, a 1080x1920 view gives a target of
        // 1920x1080 and a ratio of about 1.78.
        if (w >= h) {
            targetWidth = w;
            targetHeight = h;
        } else {
            targetWidth = h;
            targetHeight = w;
        }

        ratioRate = (double) targetWidth / (double) targetHeight;

        // Try to find a size whose long side matches the target and whose aspect ratio is within tolerance
        double minRatioDiff = Double.MAX_VALUE;
        Camera.Size minRatioDiffSize = null;
        for (Camera.Size size : sizes) {
            if (size.width > size.height) {
                currWidth = size.width;
                currHeight = size.height;
            } else {
                currWidth = size.height;
                currHeight = size.width;
            }
            currRatio = (double) currWidth / currHeight;
            double currRatioDiff = Math.abs(ratioRate - currRatio);
            if (currRatioDiff < minRatioDiff) {
                minRatioDiff = currRatioDiff;
                minRatioDiffSize = size;
            }

            // A later match overwrites an earlier one, so the last match in list order wins. For
            // example, with a 1.78 target, 1920x1080 matches while 1920x1440 (ratio 1.33) falls
            // outside 0.1.
            if (currWidth == targetWidth && currRatio <= ratioRate + ASPECT_TOLERANCE && currRatio >= ratioRate - ASPECT_TOLERANCE) {
                optimalSize = size;
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            optimalSize = minRatioDiffSize;
        }

        return optimalSize;
    }

    /**
     * The owner calls this with null after releasing the camera, so surfaceDestroyed skips
     * stopPreview.
     */
    public void setmCamera(Camera mCamera) {
        this.camera = mCamera;
    }
}
