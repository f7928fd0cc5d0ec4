/*
 * Shows one image, given as the "pic" string extra, fit-centred by Glide with full disk caching,
 * in an ImageView made zoomable by PhotoViewAttacher. Once Glide knows the target size, the height
 * is sent through an Rx chain back to the main thread, and the image's display matrix is shifted
 * down by half the space the drawable leaves free.
 */
package com.velleria.zebratrade.ui.widget;

import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ViewPictureActivity extends BaseActivity {

    /**
     * Created at the end of onCreate and cleared in onDestroy; applyTopOffset reads its display
     * matrix.
     */
    PhotoViewAttacher photoViewAttacher;
    @BindView(R.id.img_picture)
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_picture);
        initToolbar();
        setToolbarTitleWithColor(R.string.view_picture, R.color.custom_title_text);
        // Binding needs the content view in place; imageView is null before this call.
        ButterKnife.bind(this);

        final String pic = getIntent().getStringExtra("pic");

        // DiskCacheStrategy.ALL keeps both the source and the resized result on disk, and getSize
        // waits until the view has been measured before calling back.
        Glide.with(this).load(pic).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(imageView).getSize(
                new SizeReadyCallback() {
                    @Override
                    public void onSizeReady(int width, int height) {
                        Log.e("IMG : ", "width: " + width + " height: " + height);

                        // observeOn(AndroidSchedulers.mainThread()) posts the value to the main
                        // thread's queue, so applyTopOffset runs after onCreate has returned and
                        // photoViewAttacher has been assigned.
                        Observable.just(height)
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<Integer>() {
                                    @Override
                                    public void onNext(Integer integer) {
                                        applyTopOffset(integer);
                                    }

                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    public void applyTopOffset(Integer integer) {
                                        // Half the gap between the view height and the drawable
                                        // height; for example 1000 and 600 give an offset of 200.
                                        // Until the image has loaded there is no drawable to measure.
                                        if (imageView.getDrawable() == null) {
                                            return;
                                        }
                                        int topOffset = (integer - imageView.getDrawable().
                                                getIntrinsicHeight()) / 2;
                                        // The translation is added after the attacher's current
                                        // scale and position, moving the image down by topOffset
                                        // pixels; a negative value moves it up.
                                        Matrix matrix = photoViewAttacher.getDisplayMatrix();
                                        matrix.postTranslate(0, topOffset);
                                        imageView.setImageMatrix(matrix);
                                    }
                                });


                    }
                });

        photoViewAttacher = new PhotoViewAttacher(imageView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        photoViewAttacher = null;
    }
}
