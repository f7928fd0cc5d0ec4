/*
 * Backs a photo list screen through PhotoListView: it loads an item list for an id and sends a
 * status change, showing the view's loading indicator for each. Both requests deliver their
 * results to the view on the main thread. They are tracked in one CompositeSubscription, which
 * unsubscribe cancels and then drops.
 */
package com.velleria.zebratrade.ui.policy.dataupload.presenter;

import com.velleria.zebratrade.data.base.BasePresenter;
import com.velleria.zebratrade.data.entities.PhotoItem;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.model.PhotoModel;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class PhotoListPresenter implements BasePresenter {


    PhotoListView view;
    PhotoModel photoModel;
    CompositeSubscription subscriptions;


    public PhotoListPresenter(PhotoListView view) {
        this.view = view;
        photoModel = new PhotoModel();
        subscriptions = new CompositeSubscription();
    }

    /**
     * On success, the same status value goes to view.showProgress; failures go to
     * ErrorHandler.handle.
     */
    public void updatePhotoStatus(long orderId, final int status) {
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
                        ErrorHandler.handle(view, e);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        view.showProgress(status);
                    }
                });
        subscriptions.add(sub);
    }

    final void showLoading() {
        view.showLoading();
    }

    final void hideLoading() {
        view.hideLoading();
    }


    public void loadPhotos(long procId) {
        Subscription sub = new PhotoModel().loadPhotos(procId).doOnSubscribe(() -> showPhotosLoading())
                .doOnTerminate(() -> hidePhotosLoading())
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
                        // The whole list arrives in a single onNext and is passed on unchanged.
                        view.showPhotos(photoItems);
                    }
                });
        subscriptions.add(sub);
    }


    /**
     * Calls the same view methods as showLoading and hideLoading; the two pairs differ only by
     * name.
     */
    final void showPhotosLoading() {
        view.showLoading();
    }

    final void hidePhotosLoading() {
        view.hideLoading();
    }

    /**
     * Nulls the field after cancelling, so a second call does nothing and no request method may be
     * called afterwards.
     */
    public void unsubscribe() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }


}
