/*
 * Drives the audit screen for uploaded photos: getPhotoList loads the photo items for a given id
 * and passes them to showPhotoList, and auditOrder sends an audit status for an order and, on
 * success, echoes that same status back to the view. Each request shows loading while it runs,
 * reports failures through ErrorHandler, and is kept in a CompositeSubscription that onDestroy
 * cancels.
 */
package com.velleria.zebratrade.ui.policy.dataupload.mvp;

import com.velleria.zebratrade.data.base.IPresenter;
import com.velleria.zebratrade.data.entities.PhotoItem;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.model.PhotoModel;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class AuditDataPresenter implements IPresenter {

    AuditDataView mCheckDataView;
    PhotoModel mPhotoModel;
    CompositeSubscription subscriptions;

    public AuditDataPresenter(AuditDataView auditDataView) {
        mCheckDataView = auditDataView;
        mPhotoModel = new PhotoModel();
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // The null check makes a repeated onDestroy do nothing, since the first call clears the
        // field.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

    public void auditOrder(long orderId, int status) {
        // Because the stream carries Void, the status reported in onNext is the argument passed in
        // here, not a value from the response; auditOrder(42, 1) thus yields
        // onAuditOrderResult(1).
        Subscription subscription = mPhotoModel.auditOrder(orderId, status)
                .doOnSubscribe(() -> mCheckDataView.showLoading())
                .doOnTerminate(() -> mCheckDataView.hideLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mCheckDataView, e);
                    }

                    @Override
                    public void onNext(Void temp) {
                        mCheckDataView.onAuditOrderResult(status);
                    }
                });
        subscriptions.add(subscription);
    }

    public void getPhotoList(long procId) {
        // observeOn moves only the callbacks below it to the main thread, so showPhotoList and
        // error handling run there.
        Subscription subscription = new PhotoModel().getPhotoList(procId)
                .doOnSubscribe(() -> mCheckDataView.showLoading())
                .doOnTerminate(() -> mCheckDataView.hideLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PhotoItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mCheckDataView, e);
                    }

                    @Override
                    public void onNext(List<PhotoItem> photoItems) {
                        mCheckDataView.showPhotoList(photoItems);
                    }
                });

        subscriptions.add(subscription);
    }
}
