/*
 * Uploads a list of InsureBillTask files for an id and then submits them in a second call,
 * reporting progress to UploaderOrderView. uploadPhoto streams per-file results on the io
 * scheduler. When that stream completes and the model reports no remaining tasks, uploadInsureBill
 * runs with the same id and list, and its termination hides the loading shown at the start. Every
 * chain is added to one composite, which onDestroy cancels.
 */
package com.velleria.zebratrade.ui.policy.dataupload.mvp;

import com.alibaba.sdk.android.media.upload.UploadTask;
import com.velleria.zebratrade.data.base.IPresenter;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.model.UploadOrderModel;
import com.velleria.zebratrade.ui.policy.dataupload.UploadInsureOrderActivity;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class UploadOrderPresenter implements IPresenter {
    UploadOrderModel mUploadOrderModel;
    UploaderOrderView mUploaderOrderView;
    /**
     * Holds both chains so onDestroy can cancel them together.
     */
    private CompositeSubscription subscriptions;

    public UploadOrderPresenter(UploaderOrderView uploaderOrderView) {
        this.mUploaderOrderView = uploaderOrderView;
        mUploadOrderModel = new UploadOrderModel();
        subscriptions = new CompositeSubscription();
    }

    /**
     * doOnError hides loading on failure. On success, loading stays shown until uploadInsureBill
     * terminates.
     */
    public void uploadPhoto(long id, List<UploadInsureOrderActivity.InsureBillTask> bitFids) {
        Subscription subscription = mUploadOrderModel.uploadPhoto(id, bitFids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> mUploaderOrderView.hideLoading())
                .doOnSubscribe(() -> mUploaderOrderView.showLoading())
                .subscribe(
                        new Subscriber<UploadTask.Result>() {
                            @Override
                            public void onCompleted() {

                                // Moves to the second call only when the model has no upload tasks
                                // left. While tasks remain, completion ends here.
                                if (mUploadOrderModel.getRemainderTaskCount() == 0) {
                                    uploadInsureBill(id, bitFids);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                mUploaderOrderView.hideLoading();
                                ErrorHandler.handleError(mUploaderOrderView, e, ZebraError.UPLOAD_FAILED);
                            }

                            @Override
                            public void onNext(UploadTask.Result result) {
                                // Each per-file result is only printed to standard output and does
                                // not update the view.
                                System.out.print("上传完毕：" + result.name);

                            }


                        }
                );
        subscriptions.add(subscription);
    }

    /**
     * No subscribeOn is set, so the request runs wherever the model's observable runs it. Loading
     * is hidden on success or on error.
     */
    private void uploadInsureBill(long id, List<UploadInsureOrderActivity.InsureBillTask> bitFids) {
        Subscription subscription = mUploadOrderModel.uploadInsureBill(id, bitFids)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> mUploaderOrderView.hideLoading())
                .subscribe(
                        new Subscriber<Void>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                ErrorHandler.handleError(mUploaderOrderView, e);
                            }

                            @Override
                            public void onNext(Void aVoid) {
                                // Success is signalled by an emitted item, so a stream that
                                // completes without emitting never reaches onUploadOrderSuccess.
                                mUploaderOrderView.onUploadOrderSuccess();
                            }
                        }
                );
        subscriptions.add(subscription);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Unsubscribes the composite, so uploads and callbacks stop after destroy and no longer
     * reach the view.
     */
    @Override
    public void onDestroy() {
        subscriptions.unsubscribe();
    }
}
