/*
 * Drives the photo upload screen through UploadDataView: it loads an order's photos, uploads them
 * on the io scheduler, submits the order once nothing is pending, and deletes stored upload tasks
 * by order and key. Each Rx request is added to one CompositeSubscription, and results reach the
 * view on the main thread. The upload and submit steps share one loading indicator: it is shown as
 * the upload starts and hidden by whichever step ends the flow.
 */
package com.velleria.zebratrade.ui.policy.dataupload.presenter;

import com.alibaba.sdk.android.media.upload.UploadTask;
import com.velleria.zebratrade.data.base.BasePresenter;
import com.velleria.zebratrade.data.db.ImageUploadTaskManager;
import com.velleria.zebratrade.data.db.greendao.ImageUploadTask;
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

public class UploadDataPresenter implements BasePresenter {

    UploadDataView view;
    UploadPhotoModel uploadModel;
    PhotoModel photoModel;
    CompositeSubscription subscriptions;


    public UploadDataPresenter(UploadDataView view) {
        this.view = view;
        uploadModel = new UploadPhotoModel();
        photoModel = new PhotoModel();
        subscriptions = new CompositeSubscription();
    }


    /**
     * Passes one key to the upload model without subscribing, so unsubscribe cannot cancel it.
     */
    public void uploadFile(long procId, String key) {
        uploadModel.uploadFile(procId, key);
    }

    public void startUpload(long procId) {
        uploadModel.startUpload(procId);
    }

    /**
     * Loads the order's photos and passes the whole list to showPhotos; errors go to
     * ErrorHandler.handle, with no default error code.
     */
    public void loadPhotos(long orderId) {
        Subscription sub = photoModel.loadPhotos(orderId).doOnSubscribe(() -> showLoading())
                .doOnTerminate(() -> hideLoading())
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
     * loadPhotos and the upload flow call the same view methods, so they share one indicator.
     */
    final void showLoading() {
        view.showLoading();
    }

    final void hideLoading() {
        view.hideLoading();
    }


    /**
     * The loading indicator stays up after the photo uploads finish; it is hidden by finishUpload,
     * by onError, or in onCompleted when uploads are still pending.
     */
    public void uploadPhotos(final long orderId) {
        // doOnSubscribe sits below subscribeOn, so showUploadLoading runs on the thread that calls
        // subscribe, before any upload work starts on the io scheduler.
        Subscription sub = uploadModel.uploadPhotos(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> showUploadLoading())
                .subscribe(new Subscriber<UploadTask.Result>() {
                    @Override
                    public void onCompleted() {
                        // The submit step only runs when no uploads are still pending. If some
                        // remain, the loading indicator is hidden here.
                        if (uploadModel.getPendingCount() == 0) {//上传完毕
                            finishUpload(orderId);
                        } else {
                            hideUploadLoading();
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


    final void showUploadLoading() {
        view.showLoading();
    }


    /**
     * Its only caller is the upload stream's onCompleted, after a pending count of zero.
     * doOnTerminate comes after observeOn, so the indicator is hidden on the main thread whether
     * the submit succeeds or fails.
     */
    private void finishUpload(final long orderId) {
        Subscription sub = uploadModel.submitUpload(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> hideUploadLoading())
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

    final void hideUploadLoading() {
        view.hideLoading();
    }




    /**
     * Forgets the stored task of one photo of the order.
     */
    public void deleteImage(long orderId, String key) {
        // A null result leaves the store untouched; only a task that is found gets deleted.
        ImageUploadTask task = ImageUploadTaskManager.getInstance().findTask(orderId, key);
        if (task != null) {
            ImageUploadTaskManager.getInstance().deleteTask(task);
        }
    }

    /**
     * Cancels the requests still running, so no result reaches the view after it is torn down.
     */
    public void unsubscribe() {
        // The composite stays unsubscribed afterwards, and RxJava then unsubscribes any
        // subscription later added to it, so a request started after this call ends at once.
        subscriptions.unsubscribe();
    }
}
