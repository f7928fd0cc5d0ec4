/*
 * Runs a full-screen capture screen that opens the default camera and shows it through
 * CameraPreview, with a MaskView overlay on top. Pressing capture takes one picture, decodes it
 * and saves it under the name from the "img_name" argument; it then sets RESULT_OK and finishes
 * the activity. The back button sets RESULT_CANCELED instead. canCapture blocks a second
 * takePicture while one is pending, and the camera is released before each open and again in
 * onDestroy.
 */
package com.velleria.zebratrade.ui.trade.carinfo.scan.camerasurface;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velleria.common.util.FileUtils;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseFragment;
import com.velleria.zebratrade.ui.widget.IconfontTextView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class NativeCameraFragment extends BaseFragment {
    private View rootView;
    private CameraPreview cameraPreview;
    private MaskView maskView;
    private Camera camera;
    private String imageName;
    /**
     * This is cleared when a picture is requested and set again by the delayed task after the
     * picture has been handled.
     */
    private boolean canCapture = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment needs arguments holding "img_name", which becomes the file name for the
        // saved picture.
        imageName = getArguments().getString("img_name");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_native_camera, null);

        // If no camera opens, the buttons still appear, but capture does nothing because camera
        // stays null.
        boolean bResult = initCamera(view);
        if (!bResult) {
            Log.d("NativeCameraFragment", "Error, Camera failed to open");
        }

        // Add a listener to the Capture button
        IconfontTextView captureButton = (IconfontTextView) view.findViewById(R.id.button_capture);
        captureButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (canCapture && camera != null) {
                            canCapture = false;
                            camera.takePicture(null, null, pictureCallback);
                        }
                    }
                }
        );

        IconfontTextView backButton = (IconfontTextView)view.findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                getActivity().setResult(Activity.RESULT_CANCELED, intent);
                getActivity().finish();
            }
        });
        return view;
    }

    private boolean initCamera(View view) {
        // This frees any camera the fragment still holds, because Camera.open fails while the
        // camera is held.
        releaseCamera();

        camera = openCamera();
        rootView = view;
        boolean qOpened = (camera != null);

        if (qOpened) {
            // The inflated root is passed as the view that CameraPreview lays out to the preview
            // ratio.
            cameraPreview = new CameraPreview(getContext().getApplicationContext(), camera, view);
            FrameLayout preview = (FrameLayout) view.findViewById(R.id.camera_preview);
            preview.addView(cameraPreview);

            // add mask view
            maskView = new MaskView(getContext());
            maskView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // The mask is added after the preview, so the FrameLayout draws it on top.
            preview.addView(maskView);

            cameraPreview.startPreview();
        }


        return qOpened;
    }

    public static Camera openCamera() {
        Camera c = null;

        try {
            // Camera.open() with no id opens the first back-facing camera and returns null when
            // the device has none. An exception, such as the camera being in use, is logged and
            // also results in null.
            c = Camera.open();
        } catch (Exception e) {
            android.util.Log.e("NativeCameraFragment", e.getMessage(), e);
        }

        return c;
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] bytes, android.hardware.Camera camera) {
            InputStream is = new ByteArrayInputStream(bytes);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel instead of four, which halves the bitmap's memory
            // while it is being saved.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;

            Bitmap bp = BitmapFactory.decodeStream(is, null, options);
            FileUtils.saveBitmapToSd(imageName, bp);
            // The bitmap is needed only for saving, so its pixels are freed straight after.
            bp.recycle();
            Intent intent = new Intent();
            getActivity().setResult(Activity.RESULT_OK, intent);

            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                @TargetApi(17)
                public void run() {
                    // isDestroyed needs API 17, which is why the TargetApi mark is there; the flag
                    // is reset only while the activity still exists.
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        canCapture = true;
                    }
                }
            }, 500);
            getActivity().finish();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseCamera();
    }

    private void releaseCamera() {
        // stop and release camera
        if (camera != null) {
            // The preview is stopped before the camera is released, and clearing the field makes
            // later calls skip this block.
            camera.stopPreview();
            camera.release();
            camera = null;
        }

        if (cameraPreview != null) {
            cameraPreview.destroyDrawingCache();
            // This clears the preview's reference, so its surfaceDestroyed callback leaves the
            // released camera alone.
            cameraPreview.setmCamera(null);
        }
    }
}
