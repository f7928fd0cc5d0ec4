/*
 * Owns the live camera. It opens the camera on resume, places a CameraPreview in the layout, takes
 * pictures and turns the chosen shot into a file. capture may autofocus first, then takes a JPEG
 * whose bytes go to pictureData and to listener.onPictureCaptured. confirm writes those bytes to
 * outputFile on an IO thread, then passes the file to listener.onPictureReady on the main thread,
 * or calls onCaptureFailed. onPause releases the camera and onResume opens it again, with
 * cameraOpened recording whether a release is still due.
 */
package com.velleria.zebratrade.common.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velleria.common.util.FileUtils;
import com.velleria.common.util.LogUtils;
import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseFragment;
import com.velleria.zebratrade.common.camera.util.CameraUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 相机预览的Fragment
 */
public class NativeCameraFragment extends BaseFragment implements CameraController {

    /**
     * Target file for the current shot; capture clears it, so confirm creates a fresh file for
     * each new shot.
     */
    File outputFile;
    /**
     * JPEG bytes of the last shot; set by pictureCallback and cleared by capture and
     * onDestroyView.
     */
    byte[] pictureData;
    CameraListener listener;
   	/**
   	 * Created on the first shutter event and reused afterwards.
   	 */
   	ToneGenerator toneGenerator;
    private ViewGroup rootView;
    private FrameLayout previewContainer;
	private CameraPreview cameraPreview;
    /**
     * True from a successful open until a successful release; onResume and onPause check it to
     * avoid opening or closing twice.
     */
    boolean cameraOpened = false;

    /**
     * Plays a shutter tone; any failure to play it is printed and never stops the capture.
     */
    private Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
        	try {
        		if(toneGenerator == null)
        	    {
        	    	toneGenerator = new ToneGenerator(AudioManager.STREAM_SYSTEM, 0);
        	    }
        		// 播放快门提示音
        		toneGenerator.startTone(24); } catch (Exception e) { e.printStackTrace(); }
        }
    };

    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // Kept so that confirm can later save these same bytes.
            pictureData = data;
            listener.onPictureCaptured(pictureData);
        }
    };



    public static NativeCameraFragment newInstance() {
        NativeCameraFragment ret = new NativeCameraFragment();

        return ret;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_camera_preview, container, false);

        // Without a declared camera feature only a toast is shown, and previewContainer is left
        // null.
        if (!isCameraSupported(getContext())) {
            ToastHelper.showToast(getContext(), "无法找到相机");
        } else {
            initViews();
        }

        return rootView;
    }

    private void initViews() {
        previewContainer = (FrameLayout) rootView.findViewById(R.id.camera_preview);
    }

    @Override
    public void capture() {
        try {
            // Cleared first, so a confirm issued before the new picture arrives logs bad data
            // instead of saving the previous shot.
            pictureData = null;
            outputFile = null;

            if (cameraPreview.hasAutoFocus()) {
                cameraPreview.getCamera().autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean isFocus, Camera camera) {
                        if (isFocus) {
                            // Autofocus is stopped once focus is reached, then the shot is taken;
                            // if focus fails, no picture is taken and the user is asked to retry.
                            camera.cancelAutoFocus();
                            cameraPreview.takePicture(shutterCallback, null, pictureCallback);
                        }else{
                            ToastHelper.showToast(getContext(),"相机无法对焦，请返回重试");
                        }
                    }
                });
            } else {
                // Cameras without autofocus take the shot straight away.
                cameraPreview.takePicture(shutterCallback, null, pictureCallback);
            }
        } catch (Exception e) {
            // Any failure here, such as a preview that has not been created yet, is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void cancelFocus() {
        cameraPreview.resetFocus();
    }

    @Override
    public void confirm() {
        // The file is created once per shot, so repeated confirms reuse it.
        if (null == outputFile) {
            outputFile = CameraUtils.createOutputFile(getContext());
        }

        // Null or empty data means no picture has arrived since the last capture; the method then
        // only logs an error.
        if (null != pictureData && pictureData.length > 0) {
            processCapturedPicture();
        } else {
            LogUtils.error(TAG, "拍照的数据出错，请重新尝试");
        }
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    private void processCapturedPicture() {
        // Saving runs on an IO thread and the result comes back on the main thread; the chain is
        // composed with bindLifecycle from BaseFragment.
        Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                try {
                    File capturedFile = saveCaptureFile();
                    subscriber.onNext(capturedFile);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).compose(this.bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(CameraStartAction.getInstance())
                .doOnTerminate(CameraStopAction.getInstance())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastHelper.showToast(getContext(), "图片处理失败，请重新尝试");
                        // The toast and onCaptureFailed both run on the main thread because of
                        // observeOn.
                        listener.onCaptureFailed();
                    }

                    @Override
                    public void onNext(File file) {
                        deliver(file);
                    }

                    private void deliver(File pictureFile) {
                        // With no listener set, the saved file is never reported.
                        if (null != listener) {
                            listener.onPictureReady(pictureFile);
                        }
                    }
                });
    }

    static void prepareCapture() {

    }

    static void finishCapture() {

    }

    private File saveCaptureFile() throws IOException {
        File outputFile = this.outputFile;
        // A file that already exists from an earlier confirm of the same shot is returned as it
        // is, without writing again.
        if (!outputFile.exists()) {
            FileUtils.writeStream(outputFile, new ByteArrayInputStream(pictureData), false);
        }
        return outputFile;
    }

    private static boolean isCameraSupported(Context context) {
        PackageManager pm = context.getPackageManager();
        // Checks only that the device declares a camera feature, not that a camera can actually be
        // opened.
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    public void setCameraListener(CameraListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPause() {
        // Releasing on pause lets onResume open a fresh camera later.
        if (cameraOpened) {
            closeCamera();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!cameraOpened) {
            // Opening is wrapped in an Observable so that a 5-second timeout can become a toast;
            // no subscribeOn is set, so openCamera runs on the thread that subscribes.
            Observable<String> openObservable = Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    try {
                        openCamera();
                        // The emitted value carries nothing; only completion or an error matters.
                        subscriber.onNext("");
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            });

            openObservable.timeout(5, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A timeout gets its own message saying another app may be using the
                            // camera; any other error gets a general message.
                            if (TimeoutException.class.isInstance(e)) {
                                ToastHelper.showToast(getContext(), "打开相机超时，可能相机正在被其他应用使用");
                            } else {
                                ToastHelper.showToast(getContext(), "无法打开相机，请确认相机可用");
                            }
                        }

                        @Override
                        public void onNext(String s) {

                        }
                    });

        }
    }

    @Override
    public void onDestroyView() {
        // Drops the references to the preview and to the last shot once the view is gone; the
        // camera itself is released earlier, in onPause.
        cameraPreview = null;
        pictureData = null;
        outputFile = null;
        super.onDestroyView();
    }

    private void openCamera() {
        // Releases any earlier camera first, so only one camera is held.
        closeCamera();

        Camera camera = CameraUtils.open();
        // CameraUtils.open may return null; cameraOpened then stays false and no new preview is
        // built.
        cameraOpened = camera != null;
        if (cameraOpened) {
            // Removes the old preview so that only the new camera's surface stays in the
            // container.
            if (previewContainer.getChildCount() > 0) {
                previewContainer.removeAllViews();
            }
            // 创建预览类，并传入Camera对象
            cameraPreview = new CameraPreview(getActivity().getBaseContext(), camera);
            previewContainer.addView(cameraPreview);
            CameraUtils.configure(camera, getContext());
        }
        cameraPreview.startPreview();
    }

    private void closeCamera() {
        if (null != cameraPreview) {
            // cameraOpened stays true only when releaseCamera reports failure, so a later onPause
            // tries the release again.
            cameraOpened = !cameraPreview.releaseCamera();
        } else {
            cameraOpened = false;
        }
    }
}
