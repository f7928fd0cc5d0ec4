/*
 * Runs the photo-upload screen: it takes RxJava observables from PhotoModel and UploadPhotoModel,
 * delivers their results to the UploadPhotoView on the Android main thread, and sends errors
 * through ErrorHandler. Uploading happens in two stages: uploadPhotoList sends the files, and when
 * the model reports no remaining tasks, savePhotoInfo records them and tells the view the upload
 * is finished. Every subscription the presenter starts goes into one CompositeSubscription, and
 * onDestroy stops all of them. The other methods delete stored tasks or files through the model
 * synchronously.
 */
package com.velleria.zebratrade.ui.policy.dataupload.mvp;

import com.alibaba.sdk.android.media.upload.UploadTask;
import com.velleria.common.util.FileUtils;
import com.velleria.zebratrade.base.InsureApplication;
import com.velleria.zebratrade.data.base.IPresenter;
import com.velleria.zebratrade.data.db.greendao.ImageUploadTask;
import com.velleria.zebratrade.data.entities.PhotoItem;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.model.PhotoModel;
import com.velleria.zebratrade.data.model.UploadPhotoModel;
import com.velleria.zebratrade.ui.policy.dataupload.utils.PhotoUploadUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class UploadPhotoPresenter implements IPresenter {

    UploadPhotoView mUploadPhotoView;
    UploadPhotoModel mUploadPhotoModel;
    PhotoModel mPhotoModel;

    /**
     * Every subscription this presenter starts is added here; onDestroy unsubscribes them.
     */
    CompositeSubscription subscriptions;

    /**
     * The presenter builds its own model instances, so every call made through this presenter
     * works on the same UploadPhotoModel and shares its task count.
     */
    public UploadPhotoPresenter(UploadPhotoView uploadPhotoView) {
        this.mUploadPhotoView = uploadPhotoView;
        mUploadPhotoModel = new UploadPhotoModel();
        mPhotoModel = new PhotoModel();
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Runs synchronously on the caller's thread and creates no subscription.
     */
    public void deleteAllTask(long procId){
        mUploadPhotoModel.deleteAllTask(procId);
    }
    public void getPhotoList(long orderId){
        Subscription subscription = mPhotoModel.getPhotoList(orderId)
                .doOnSubscribe(() -> mUploadPhotoView.showLoading())
                .doOnTerminate(() -> mUploadPhotoView.hideLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PhotoItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mUploadPhotoView, e);
                    }

                    @Override
                    public void onNext(List<PhotoItem> photoList) {
                        mUploadPhotoView.showPhotoList(photoList);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * The loading indicator stays visible from the start of the upload until savePhotoInfo
     * finishes. This method hides it itself only on error.
     */
    public void uploadPhotoList(final long orderId) {
        Subscription subscription = mUploadPhotoModel.uploadPhotoList(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    mUploadPhotoView.showLoading();
                })
                .subscribe(new Subscriber<UploadTask.Result>() {
                    @Override
                    public void onCompleted() {
                        // Photo info is saved only when the model reports zero pending tasks after
                        // the upload stream completes.
                        if (mUploadPhotoModel.getRemainderTaskCount() == 0) {
                            savePhotoInfo(orderId);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On this path savePhotoInfo never runs, so its doOnTerminate cannot hide
                        // the indicator, and it must be hidden here.
                        mUploadPhotoView.hideLoading();
                        ErrorHandler.handleError(mUploadPhotoView, e, ZebraError.UPLOAD_FAILED);
                    }

                    @Override
                    public void onNext(UploadTask.Result result) {
                        System.out.print("上传完毕：" + result.name);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * This is the second stage of uploadPhotoList. Its doOnTerminate hides the loading indicator
     * that the upload showed, whether saving succeeds or fails.
     */
    private void savePhotoInfo(long orderId) {
        Subscription subscription = mUploadPhotoModel.savePhotoInfo(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> mUploadPhotoView.hideLoading())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mUploadPhotoView, e, ZebraError.UPLOAD_FAILED);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // The view hears about completion only after the save emits, not when the
                        // file upload ends.
                        mUploadPhotoView.onUploadComplete();
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * The loading indicator and error handling are the same as in getPhotoList, but the emitted
     * task list is not passed to the view.
     */
    public void getTaskListSpecial(long procId, boolean isSuccess){
        Subscription subscription = mUploadPhotoModel.getTaskList(procId, isSuccess)
                .doOnSubscribe(() -> mUploadPhotoView.showLoading())
                .doOnTerminate(() -> mUploadPhotoView.hideLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ImageUploadTask>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mUploadPhotoView, e);
                    }

                    @Override
                    public void onNext(List<ImageUploadTask> imageUploadTaskList) {

                    }

                });
        subscriptions.add(subscription);
    }

    /**
     * Returns a cold observable: loading is shown only when the caller subscribes. The caller owns
     * that subscription, so it is not in the composite and onDestroy does not cancel it.
     */
    public Observable<List<ImageUploadTask>> getTaskList(long procId){
        Observable<List<ImageUploadTask>> observable =  mUploadPhotoModel.getTaskList(procId)
                .doOnSubscribe(() -> mUploadPhotoView.showLoading())
                .doOnTerminate(() -> mUploadPhotoView.hideLoading())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    @Override
    public void onDestroy() {
        // clear unsubscribes everything but leaves the composite usable, so the presenter can
        // start new requests later.
        subscriptions.clear();
    }

    //业务图片数据全部删除
    public void clearInsureData(long orderId) {
        mUploadPhotoModel.deleteAllTask(orderId);
        // Deletes both the stored upload tasks and the order's local directory, given by
        // PhotoUploadUtils.getInsureDirPath.
        FileUtils.deleteFile(PhotoUploadUtils.getInsureDirPath(InsureApplication.getContext(), orderId));
    }

    public void deleteTastk(long orderId, String fileName) {
       mUploadPhotoModel.deleteTastk(orderId, fileName);
    }
}
