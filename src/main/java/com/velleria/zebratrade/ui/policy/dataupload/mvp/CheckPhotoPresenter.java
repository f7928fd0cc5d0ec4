/*
 * Submits audit results for a list of photos on an order through PhotoModel and reports back to
 * the view, with loading shown for the request's duration and failures reported as AUDIT_ERROR.
 */
package com.velleria.zebratrade.ui.policy.dataupload.mvp;

import com.velleria.zebratrade.data.base.IPresenter;
import com.velleria.zebratrade.data.entities.PhotoItem;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.model.PhotoModel;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * Presenter that submits photo audit results; destroy cancels its pending subscription.
 */
public class CheckPhotoPresenter implements IPresenter {

    CheckPhotoView mCheckPhotoView;
    PhotoModel mPhotoModel;
    /**
     * Holds only the latest request; each auditImage call overwrites it, so onDestroy can cancel
     * only the most recent one.
     */
    Subscription mAuditSubscription;


    public CheckPhotoPresenter(CheckPhotoView view){
        mCheckPhotoView = view;
        mPhotoModel = new PhotoModel();

    }
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that comes before any auditImage call.
        if (mAuditSubscription != null && !mAuditSubscription.isUnsubscribed()) {
            mAuditSubscription.unsubscribe();
        }
    }

    public void auditImage(long orderId, List<PhotoItem> itemList){
        mAuditSubscription = mPhotoModel.auditPhontoInfo(orderId,itemList)
                .doOnSubscribe(() -> mCheckPhotoView.showLoading())
                .doOnTerminate(() -> mCheckPhotoView.hideLoading())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mCheckPhotoView,e, ZebraError.AUDIT_ERROR);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // Only the first item of itemList is reported, so the list must be
                        // non-empty or get(0) throws when the result arrives.
                        mCheckPhotoView.onAuditPhotoResult(itemList.get(0));
                    }
                });
    }


}
