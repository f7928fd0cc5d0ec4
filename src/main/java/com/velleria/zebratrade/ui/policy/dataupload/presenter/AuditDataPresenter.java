/*
 * Loads the photo items of one order through PhotoModel and passes them to an AuditDataView. A
 * loading state is shown while the request runs: it appears on subscribe and is hidden when the
 * stream completes or fails. Errors go to ErrorHandler. Each request's subscription is added to
 * one CompositeSubscription, which unsubscribe ends.
 */
package com.velleria.zebratrade.ui.policy.dataupload.presenter;

import com.velleria.zebratrade.data.base.BasePresenter;
import com.velleria.zebratrade.data.entities.PhotoItem;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.model.PhotoModel;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class AuditDataPresenter implements BasePresenter {
    PhotoModel model;
    CompositeSubscription subscriptions;
    AuditDataView view;

    public AuditDataPresenter(AuditDataView view) {
        this.view = view;
        this.model = new PhotoModel();
        this.subscriptions = new CompositeSubscription();
    }

    public void loadPhotos(long orderId) {
        // observeOn moves onNext and onError to the main thread, where the view is updated.
        this.subscriptions.add(this.model.loadPhotos(orderId).doOnSubscribe(AuditShowLoadingAction.create(this)).doOnTerminate(AuditHideLoadingAction.create(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<PhotoItem>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                ErrorHandler.handleError(AuditDataPresenter.this.view, throwable);
            }

            @Override
            public void onNext(List<PhotoItem> photoItems) {
                showPhotos(photoItems);
            }

            private void showPhotos(List<PhotoItem> photoItems) {
                AuditDataPresenter.this.view.showPhotos(photoItems);
            }
        }));
    }

    /**
     * Package-private so the loading action classes can call it.
     */
    final void showLoading() {
        this.view.showLoading();
    }

    final void hideLoading() {
        this.view.hideLoading();
    }

    /**
     * Cancels all pending loads and drops the composite. The null check makes a second call do
     * nothing.
     */
    public void unsubscribe() {
        if (this.subscriptions != null && !this.subscriptions.isUnsubscribed()) {
            this.subscriptions.unsubscribe();
            this.subscriptions = null;
        }
    }
}
