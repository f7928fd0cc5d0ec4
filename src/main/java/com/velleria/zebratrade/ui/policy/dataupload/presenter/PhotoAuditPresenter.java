/*
 * Each request method builds an Rx chain on one PhotoModel, shows the view's loading indicator on
 * subscribe, hides it on termination, and maps success to a PhotoAuditView callback. loadPhotos
 * and upload switch to the main thread before they reach the view. Errors from the audit paths are
 * passed on with ZebraError.AUDIT_ERROR, while load errors go to ErrorHandler.handle.
 */
package com.velleria.zebratrade.ui.policy.dataupload.presenter;

import com.velleria.zebratrade.data.base.BasePresenter;
import com.velleria.zebratrade.data.entities.PhotoItem;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.model.PhotoModel;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads an order's photos, sends reviewed photos for audit and the verdict on the whole order.
 * The photo audit subscription is never kept, so it cannot be cancelled; cancel stops the others.
 */
public class PhotoAuditPresenter implements BasePresenter {


    PhotoAuditView view;
    PhotoModel photoModel;
    CompositeSubscription subscriptions;

    public PhotoAuditPresenter(PhotoAuditView view) {
        this.view = view;
        photoModel = new PhotoModel();
        subscriptions = new CompositeSubscription();
    }

    public void loadPhotos(long orderId) {
        Subscription sub = photoModel.loadPhotos(orderId)
                .doOnSubscribe(() -> showLoading())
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
                        // The loaded list is passed on unchanged, in a single callback.
                        view.onPhotosLoaded(photoItems);
                    }
                });
        subscriptions.add(sub);
    }

    /**
     * Sends the verdict on the whole order: 1 pass, -1 fail.
     */
    public void upload(long orderId, final int status) {
        // On success, the status given is echoed to onAuditFinished, so the view learns which
        // verdict was sent.
        Subscription sub = photoModel.updatePhotoStatus(orderId, status)
                .doOnSubscribe(() -> showLoading())
                .doOnTerminate(() -> hideLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleWithDefault(view, e, ZebraError.AUDIT_ERROR);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        view.onAuditFinished(status);
                    }
                });
        subscriptions.add(sub);
    }

    /**
     * The field is not nulled, so the composite stays unsubscribed; RxJava's CompositeSubscription
     * unsubscribes any subscription added to it later, so a loadPhotos or upload call after cancel
     * ends at once.
     */
    public void cancel() {
        subscriptions.unsubscribe();
    }

    /**
     * itemList must hold at least one item, because on success its first element is passed to
     * onAuditSuccess.
     */
    public void submitAudit(long orderId, final List<PhotoItem> itemList) {
        photoModel.submitPhotos(orderId, itemList)
                .doOnSubscribe(() -> showLoading())
                .doOnTerminate(() -> hideLoading())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleWithDefault(view, e, ZebraError.AUDIT_ERROR);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        view.onAuditSuccess(itemList.get(0));

                    }
                });
    }


    /**
     * Shared by all three requests, so they all use one indicator on the view.
     */
    final void showLoading() {
        view.showLoading();
    }

    final void hideLoading() {
        view.hideLoading();
    }

}
