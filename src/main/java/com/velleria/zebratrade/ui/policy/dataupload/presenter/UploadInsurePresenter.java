/*
 * Uploads the bill files of an insurance order and then submits the order. It drives an
 * InsureOrderView's loading state and reports errors through ErrorHandler. uploadBills runs the
 * model's upload on the io scheduler and logs each finished file. On completion it checks the
 * model's failed count: zero leads into submitInsureOrder, and any other count ends with an
 * upload-failed error. Both streams are added to one CompositeSubscription, which release clears.
 */
package com.velleria.zebratrade.ui.policy.dataupload.presenter;

import com.alibaba.sdk.android.media.upload.UploadTask;
import com.velleria.zebratrade.data.base.BasePresenter;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.model.UploadOrderModel;
import com.velleria.zebratrade.ui.policy.dataupload.UploadInsureOrderActivity;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class UploadInsurePresenter implements BasePresenter {
    UploadOrderModel model;
    private CompositeSubscription subscriptions;
    InsureOrderView view;

    public UploadInsurePresenter(InsureOrderView view) {
        this.view = view;
        this.model = new UploadOrderModel();
        this.subscriptions = new CompositeSubscription();
    }

    /**
     * Loading stays visible across both steps: it is shown here on subscribe and hidden only on an
     * upload error, when a bill failed to upload, or when the submit call terminates.
     */
    public void uploadBills(long orderId, List<UploadInsureOrderActivity.InsureBillTask> billTasks) {
        // subscribeOn(io) keeps the upload off the main thread, and observeOn delivers results and
        // errors on the main thread.
        this.subscriptions.add(this.model.uploadBills(orderId, billTasks).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnError(UploadHideLoadingOnErrorAction.create(this)).doOnSubscribe(UploadShowLoadingAction.create(this)).subscribe(new Subscriber<UploadTask.Result>() {
            @Override
            public void onCompleted() {
                // submit the order only when every bill was uploaded
                if (UploadInsurePresenter.this.model.getFailedCount() == 0) {
                    // The same orderId and billTasks given to uploadBills are passed on to the
                    // submit.
                    UploadInsurePresenter.this.submitInsureOrder(orderId, billTasks);
                } else {
                    UploadInsurePresenter.this.view.hideLoading();
                    // No throwable exists on this path, so a new Exception is passed and
                    // ZEBRA_ERROR UPLOAD_FAILED is used as the default.
                    ErrorHandler.handleErrorWithDefault(UploadInsurePresenter.this.view, new Exception(), ZebraError.UPLOAD_FAILED);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                UploadInsurePresenter.this.view.hideLoading();
                ErrorHandler.handleErrorWithDefault(UploadInsurePresenter.this.view, throwable, ZebraError.UPLOAD_FAILED);
            }

            @Override
            public void onNext(UploadTask.Result result) {
                // Only prints each result's name to standard output. The view is not updated for
                // each file.
                printUploadResult(result);
            }

            private void printUploadResult(UploadTask.Result result) {
                System.out.print("上传完毕：" + result.name);
            }
        }));
    }

    /**
     * Ignores the throwable, because the subscriber's onError reports it.
     */
    final void hideLoadingOnError(Throwable throwable) {
        this.view.hideLoading();
    }

    final void showLoading() {
        this.view.showLoading();
    }

    private void submitInsureOrder(long orderId, List<UploadInsureOrderActivity.InsureBillTask> billTasks) {
        // Added to the same composite, so release also cancels a submit that is still running.
        this.subscriptions.add(this.model.submitOrder(orderId, billTasks).observeOn(AndroidSchedulers.mainThread()).doOnTerminate(UploadHideLoadingAction.create(this)).subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                ErrorHandler.handleError(UploadInsurePresenter.this.view, throwable);
            }

            @Override
            public void onNext(Void aVoid) {
                onSubmitResult(aVoid);
            }

            private void onSubmitResult(Void aVoid) {
                // A successful submit only notifies the view; no presenter state changes here.
                UploadInsurePresenter.this.view.onUploadSuccess();
            }
        }));
    }

    final void hideLoading() {
        this.view.hideLoading();
    }

    /**
     * clear unsubscribes the current streams but keeps the composite usable, so the presenter can
     * start new uploads afterwards.
     */
    @Override
    public void release() {
        this.subscriptions.clear();
    }
}
