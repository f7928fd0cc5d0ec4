/*
 * Shows a live Camera preview on a SurfaceView and wraps the camera calls the fragment needs:
 * starting and stopping the preview, resetting focus, taking pictures and releasing the camera.
 * Surface callbacks drive the preview. Creation starts it, a size change restarts it, and
 * destruction stops it and unregisters this callback. A wrapper around the JPEG callback clears
 * previewActive after each shot, so the next surfaceChanged also runs one autofocus. Once
 * releaseCamera sets the camera to null, the null-checked preview, focus and release calls do
 * nothing.
 */
package com.velleria.zebratrade.common.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.velleria.common.util.LogUtils;
import com.velleria.zebratrade.common.camera.util.CameraUtils;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback{

    private SurfaceHolder holder;
    /**
     * Set by the constructor and set to null by releaseCamera, after which the null-checked calls
     * here do nothing.
     */
    private Camera camera;
    /**
     * Aspect ratio used by onMeasure; a 0 in either field means the view fills the measured space.
     */
    private int aspectWidth = 0;
    private int aspectHeight = 0;
    /**
     * Cleared after a picture is taken; surfaceChanged uses it to refocus after restarting the
     * preview.
     */
    boolean previewActive = true;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        // 安装一个SurfaceHolder.Callback，
        // 这样我们会被通知有关何时创建、更改或表层尺寸的销毁。
        holder = getHolder();
        holder.addCallback(this);
        // 过时的设置
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopPreview();
        // Unregistering here means later surface events on this holder no longer reach this view.
        this.holder.removeCallback(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // 如果你的预览可以改变或旋转，处理这里的事件
        // 确保停止预览在进行改变
        // 尝试开始预览这里的改变
        if (this.holder.getSurface() != null && camera != null) {
            // 更改现有预览之前停止以避免问题
            try {
                camera.stopPreview();
            } catch (Exception e) {
                // 忽略停止预览时的异常
            }
            // Read before startPreview, because startPreview sets previewActive back to true;
            // reading it afterwards would never refocus.
            boolean refocus = !previewActive;
            startPreview();
            if (refocus) {
                try {
                    // No focus result is needed here; a RuntimeException from the camera is
                    // printed and ignored.
                    camera.autoFocus(null);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true only if the camera accepted the request; any exception, including one from a
     * camera already released to null, yields false.
     */
    public boolean takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                       Camera.PictureCallback jpeg){
        boolean success = false;
        try{
            camera.takePicture(shutter,raw,new PictureCallbackWrapper(jpeg));
            success = true;
        }catch (Exception e){
            LogUtils.debug("CameraPreview","拍照异常");
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Cancels any running autofocus, then restarts the preview, which also marks previewActive
     * true.
     */
    public void resetFocus(){
        if(camera != null){
            camera.cancelAutoFocus();
            startPreview();
        }
    }

    /**
     * Lock errors are swallowed so that release still goes ahead. The method returns false only
     * when an IllegalStateException is thrown; other runtime exceptions reach the caller.
     */
    public boolean releaseCamera() {
        boolean success = false;
        try {
            if (camera != null) {
                try {
                    camera.lock();
                } catch (Throwable t) {
                }
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
            success = true;
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
        return success;
    }

    /**
     * 开启预览
     */
    public void startPreview(){
        // Set even when there is no camera, so a later surfaceChanged will not refocus.
        previewActive = true;
        try{
            if(camera != null){
                // Attaches this view's holder on every start, because stopPreview detaches it.
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 停止预览
     */
    public void stopPreview(){
        try{
            if(camera != null){
                camera.setPreviewDisplay(null);
                camera.stopPreview();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setAspectRatio(int width, int height) {
        // Zero is accepted and turns aspect fitting off in onMeasure.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        aspectWidth = width;
        aspectHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = View.MeasureSpec.getSize(widthMeasureSpec);
        final int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (0 == aspectWidth || 0 == aspectHeight) {
            setMeasuredDimension(width, height);
        } else {
            // Fits the largest box with the set ratio inside the given size, using integer
            // division. With ratio 4:3 and 1080x1920, 1080 < 2560, so the result is 1080x810; with
            // 1920x1080, 1920 >= 1440, so the result is 1440x1080.
            if (width < height * aspectWidth / aspectHeight) {
                setMeasuredDimension(width, width * aspectHeight / aspectWidth);
            } else {
                setMeasuredDimension(height * aspectWidth / aspectHeight, height);
            }
        }
    }

    public Camera getCamera(){
        return camera;
    }

    /**
     * Inner class, so onPictureTaken can reach the enclosing view's previewActive; a null wrapped
     * callback is skipped.
     */
    class PictureCallbackWrapper implements Camera.PictureCallback{

        Camera.PictureCallback callback;

        public PictureCallbackWrapper(Camera.PictureCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            if (null != callback) {
                callback.onPictureTaken(data, camera);
            }
            // Cleared after the user callback so a later surfaceChanged refocuses once
            // previewing again.
            previewActive = false;
        }
    }

    /**
     * Delegates to CameraUtils with the current camera, which is null after releaseCamera.
     */
    public boolean hasAutoFocus() {
        return CameraUtils.isAutoFocusSupported(camera);
    }
}
