/*
 * Runs the order actions offered on the detail page's bottom bar, each by calling one
 * InsureOrderModel method with the process id and subscribing to the Observable it returns. Every
 * action shows the view's loading indicator when subscribed, hides it when the stream terminates,
 * and passes any error to ErrorHandler together with the view. Closing, issue-failure and
 * offer-failure end with a toast and closePage, while the formal-order conversion only calls
 * toFormalOrderSuccess and leaves the page open.
 */
package com.velleria.zebratrade.ui.policy.orderdetail.mvp;

import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.model.InsureOrderModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class BottomActionBarPresenter {

    BottomActionBarView mView;
    /**
     * Each presenter builds its own model in the constructor rather than receiving one.
     */
    InsureOrderModel mInsureOrderModel;

    public BottomActionBarPresenter(BottomActionBarView view) {
        mInsureOrderModel = new InsureOrderModel();
        mView = view;
    }

    /**
     * The String value from the model is ignored, because only its arrival counts as success.
     * doOnTerminate sits after observeOn here, so on success the toast and closePage run first and
     * hideLoading follows on the completion event.
     */
    public void closeOrder(long procId) {
        mInsureOrderModel.closeOrder(procId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    mView.showLoading();
                })
                .doOnTerminate(() -> {
                    mView.hideLoading();
                })
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mView, e);
                    }

                    @Override
                    public void onNext(String s) {
                        mView.showToastMsg("关闭成功");
                        mView.closePage();
                    }
                });
    }

    /**
     * The stream carries Void, so success is signalled by onNext arriving, not by its value.
     * onCompleted does nothing, so a stream that completes without an onNext shows no toast and
     * keeps the page open.
     */
    public void issueOrderFail(long procId) {
        mInsureOrderModel.issueOrderFail(procId)
                .doOnSubscribe(() -> {
                    mView.showLoading();
                })
                .doOnTerminate(() -> {
                    mView.hideLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mView, e);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        mView.showToastMsg("操作成功");
                        mView.closePage();
                    }
                });
    }

    /**
     * Follows the same flow as issueOrderFail but also sends failMessage to the model with the
     * process id, and the toast text means the operation succeeded.
     */
    public void responseOfferFailed(long procId, String failMessage) {
        mInsureOrderModel.responseOfferFailed(procId, failMessage)
                .doOnSubscribe(() -> {
                    mView.showLoading();
                })
                .doOnTerminate(() -> {
                    mView.hideLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mView, e);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        mView.showToastMsg("操作成功");
                        mView.closePage();
                    }
                });
    }

    /**
     * Unlike the other actions it neither toasts nor closes the page, and leaves any follow-up to
     * the view's toFormalOrderSuccess.
     */
    public void toFormalOrder(long procId) {
        mInsureOrderModel.toFormalOrder(procId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    mView.showLoading();
                })
                .doOnTerminate(() -> {
                    mView.hideLoading();
                })
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mView,e);
                    }

                    @Override
                    public void onNext(Void aVoid) {

                        mView.toFormalOrderSuccess();
                    }
                });
    }

}
