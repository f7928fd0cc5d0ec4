/*
 * Drives an order's photo screen through UploadDataView2: it loads the order's photos, sends a
 * status change, and uploads photos followed by a submit step. Each request is an Rx chain whose
 * subscription goes into one CompositeSubscription, so unsubscribe cancels them all at once.
 * Upload and submit run on the io scheduler and report on the main thread. The loading indicator
 * is shown when uploading starts and, on the success path, stays up until the submit step ends, so
 * the two steps appear to the user as one operation.
 */
package com.velleria.zebratrade.ui.policy.dataupload.presenter;

import com.alibaba.sdk.android.media.upload.UploadTask;
import com.velleria.zebratrade.data.base.BasePresenter;
import com.velleria.zebratrade.data.entities.PhotoItem;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.model.PhotoModel;
import com.velleria.zebratrade.data.model.UploadPhotoModel;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DataUploadPresenter implements BasePresenter {

    UploadDataView2 view;
    UploadPhotoModel uploadModel;
    PhotoModel photoModel;
    /**
     * Holds every tracked request; unsubscribe sets it to null.
     */
    CompositeSubscription subscriptions;


    public DataUploadPresenter(UploadDataView2 view) {
        this.view = view;
        uploadModel = new UploadPhotoModel();
        photoModel = new PhotoModel();
        subscriptions = new CompositeSubscription();
    }


    final void showLoading() {
        view.showLoading();
    }

    /**
     * Hands one file key to the upload model without subscribing, so unsubscribe cannot stop it.
     */
    public void uploadFile(long procId, String key) {
        uploadModel.uploadFile(procId, key);
    }

    public void startUpload(long procId) {
        uploadModel.startUpload(procId);
    }

    final void hideLoading() {
        view.hideLoading();
    }

    public void uploadPhotos(final long orderId) {
        // No doOnTerminate on this chain: the indicator has to stay up through the submit step, so
        // onError hides it directly. doOnSubscribe sits below subscribeOn, so showLoading runs on
        // the thread that calls subscribe.
        Subscription sub = uploadModel.uploadPhotos(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> showLoading())
                .subscribe(new Subscriber<UploadTask.Result>() {
                    @Override
                    public void onCompleted() {
                        // The pending count is read only after the upload stream completes; only a
                        // count of zero leads on to the submit step.
                        if (uploadModel.getPendingCount() == 0) {//上传完毕
                            finishUpload(orderId);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        ErrorHandler.handleWithDefault(view, e, ZebraError.UPLOAD_FAILED);

                    }

                    @Override
                    public void onNext(UploadTask.Result result) {
                        // Each result's name is printed to standard output; the view is not
                        // updated per photo.
                        System.out.print("上传完毕：" + result.name);
                    }
                });
        subscriptions.add(sub);
    }


    /**
     * Runs the model's submit for the order; its only caller is the upload stream's onCompleted.
     */
    private void finishUpload(final long orderId) {
        // doOnTerminate comes after observeOn, so hideLoading runs on the main thread after either
        // success or failure, ending the indicator that uploadPhotos showed.
        Subscription sub = uploadModel.submitUpload(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> hideLoading())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleWithDefault(view, e, ZebraError.UPLOAD_FAILED);

                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // Success reaches the view only if the submit stream emits an item; a
                        // completion with no item triggers no view callback.
                        view.onSubmitSuccess();
                    }
                });
        subscriptions.add(sub);

    }


    /**
     * Loads the order's photos and passes the whole list to showPhotos in one call; errors go to
     * ErrorHandler.handle, with no default error code.
     */
    public void loadPhotos(long orderId) {
        Subscription sub = photoModel.loadPhotos(orderId).doOnSubscribe(() -> showPhotoLoading())
                .doOnTerminate(() -> hidePhotoLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PhotoItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handle(view, e);
                    }

                    @Override
                    public void onNext(List<PhotoItem> photoItems) {
                        view.showPhotos(photoItems);
                    }
                });
        subscriptions.add(sub);
    }


    /**
     * All three show/hide pairs call the same view methods, so they drive one shared indicator and
     * differ only by name.
     */
    final void showPhotoLoading() {
        view.showLoading();
    }

    final void hidePhotoLoading() {
        view.hideLoading();
    }

    /**
     * On success, the same status value that was sent is passed on to view.showProgress.
     */
    public void updatePhotoStatus(long orderId, final int status) {
        Subscription sub = photoModel.updatePhotoStatus(orderId, status)
                .doOnSubscribe(() -> showSubmitLoading())
                .doOnTerminate(() -> hideSubmitLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handle(view, e);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        view.showProgress(status);
                    }
                });
        subscriptions.add(sub);
    }


    final void showSubmitLoading() {
        view.showLoading();
    }

    final void hideSubmitLoading() {
        view.hideLoading();
    }


    /**
     * After the first call the field is null, so a second call does nothing, and the request
     * methods must not be called afterwards because they add to this field.
     */
    public void unsubscribe() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }

    }
}
