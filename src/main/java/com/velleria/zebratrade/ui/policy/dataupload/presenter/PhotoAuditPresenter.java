package com.velleria.zebratrade.ui.policy.dataupload.presenter;

import com.velleria.zebratrade.data.base.BasePresenter;
import com.velleria.zebratrade.data.entities.PhotoItem;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.model.PhotoModel;

import java.util.List;

import rx.Subscriber;

/**
 * Sends reviewed photos for audit. The subscription is never kept, so it cannot be cancelled.
 */
public class PhotoAuditPresenter implements BasePresenter {


    PhotoAuditView view;
    PhotoModel photoModel;

    public PhotoAuditPresenter(PhotoAuditView view) {
        this.view = view;
        photoModel = new PhotoModel();
    }

    public void submitAudit(long orderId, final List<PhotoItem> itemList) {
        // With no observeOn, the view callbacks run on whatever thread the model emits on.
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
                        // Reports only the first item, so itemList must not be empty or get()
                        // throws.
                        view.onAuditSuccess(itemList.get(0));

                    }
                });
    }


    final void showLoading() {
        view.showLoading();
    }

    final void hideLoading() {
        view.hideLoading();
    }

}
