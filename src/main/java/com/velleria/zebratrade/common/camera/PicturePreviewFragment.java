/*
 * Shows a picture file that was already taken and, on confirm, copies it to a new file before
 * reporting it. The file arrives through the arguments bundle that newInstance sets, and onCreate
 * reads it back. onCreateView binds the layout and adds a zoomable PhotoView that Glide loads.
 * confirm reads the file on an IO thread, writes a copy to a file from
 * CameraUtils.createOutputFile, and passes that copy to listener.onPictureReady on the main
 * thread.
 */
package com.velleria.zebratrade.common.camera;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.velleria.common.util.FileUtils;
import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseFragment;
import com.velleria.zebratrade.common.camera.util.CameraUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import uk.co.senab.photoview.PhotoView;

public class PicturePreviewFragment extends BaseFragment implements CameraController {

    /**
     * Bound by ButterKnife.bind in onCreateView; showPicture adds the photo view to it.
     */
    @BindView(R.id.picture_preview)
    FrameLayout layoutPicturePreview;
    /**
     * Null when no arguments were given; showPicture then adds nothing and confirm shows the file
     * read error.
     */
    private File pictureFile;
    CameraListener listener;

    public static PicturePreviewFragment newInstance(File pictureFile) {
        PicturePreviewFragment ret = new PicturePreviewFragment();

        Bundle args = new Bundle();
        // File is Serializable, so it can be stored in the arguments bundle and read back in
        // onCreate.
        args.putSerializable("DATAKEY_PICTURE_FILE", pictureFile);
        ret.setArguments(args);

        return ret;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pictureFile = (File) getArguments().getSerializable("DATAKEY_PICTURE_FILE");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_picture_preview, container, false);
        // Binding must happen before showPicture, which adds its view to layoutPicturePreview.
        ButterKnife.bind(this, view);

        showPicture();

        return view;
    }

    private void showPicture() {
        if (null != pictureFile) {
            PhotoView pictureHolder = new PhotoView(getContext());
            // Gives the picture a black background that fills the container.
            pictureHolder.setBackgroundColor(Color.BLACK);
            pictureHolder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                    .MATCH_PARENT));

            Glide.with(getContext())
                    .load(pictureFile)
                    .into(pictureHolder);
            layoutPicturePreview.addView(pictureHolder);
        }
    }

    @Override
    public void capture() {

    }

    @Override
    public void cancelFocus() {

    }

    @Override
    public void confirm() {
        // A missing argument and a file deleted since the picture was taken both lead to the read
        // error toast.
        if (null != pictureFile && pictureFile.exists()) {
            Observable.create(new Observable.OnSubscribe<File>() {
                @Override
                public void call(Subscriber<? super File> subscriber) {
                    try {
                        File file = copyToCacheFile();
                        subscriber.onNext(file);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            }).compose(this.bindLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(PreviewStartAction.getInstance())
                    .doOnTerminate(PreviewStopAction.getInstance())
                    .subscribe(new Subscriber<File>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors only show a toast; the listener is not told about the
                            // failure.
                            ToastHelper.showToast(getContext(), "图片处理失败，请返回重试");
                        }

                        @Override
                        public void onNext(File file) {
                            deliver(file);
                        }

                        private void deliver(File file) {
                            // Without a listener the copy is still made but never reported.
                            if (null != listener) {
                                listener.onPictureReady(file);
                            }
                        }
                    });
        } else {
            ToastHelper.showToast(getContext(), "文件读取异常");
        }
    }

    static void prepareShow() {

    }

    static void finishShow() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    public void setCameraListener(CameraListener listener) {
        this.listener = listener;
    }

    File copyToCacheFile() throws IOException {
        // Reads the file into memory and writes the bytes to a fresh output file; the source file
        // is left as it is.
        FileInputStream fileInputStream = new FileInputStream(pictureFile);
        byte[] data = new byte[fileInputStream.available()];
        fileInputStream.read(data);
        fileInputStream.close();

        File cacheFile = CameraUtils.createOutputFile(getContext());
        FileUtils.writeStream(cacheFile, new ByteArrayInputStream(data), false);

        return cacheFile;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
