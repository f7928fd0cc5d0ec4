/*
 * Fetches insured-order counts and hands them to a HomeMyselfView. This presenter owns its own
 * CompositeSubscription rather than using PresenterSupport. It runs the request on the io
 * scheduler, delivers the result on the Android main thread and sends errors through ErrorHandler
 * with NET_ERROR.
 */
package com.velleria.zebratrade.ui.trade.myself.mvp;

import com.velleria.zebratrade.data.base.IPresenter;
import com.velleria.zebratrade.data.entities.InsureOrderNum;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.model.HomeMyselfModel;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HomeMyselfPresenter implements IPresenter {

    HomeMyselfModel mHomeModel;
    HomeMyselfView mHomeView;
    /**
     * Holds every started request so that onDestroy can cancel them together. It is null after
     * teardown.
     */
    CompositeSubscription subscriptions;

    public HomeMyselfPresenter(HomeMyselfView mHomeView) {
        this.mHomeView = mHomeView;
        this.mHomeModel = new HomeMyselfModel();
        subscriptions = new CompositeSubscription();
    }

    public void getOrderNumbers()
    {
        // Must not be called after onDestroy, because subscriptions is null by then.
        Subscription subscription = mHomeModel.getInsreuOrderNum()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<InsureOrderNum>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        //处理错误
                        ErrorHandler.handleError(mHomeView, e, ZebraError.NET_ERROR);
                    }

                    @Override
                    public void onNext(InsureOrderNum insureOrderNum) {
                        mHomeView.getInsureOrdersNum(insureOrderNum);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Teardown runs only while the set is still live. A second call finds subscriptions null
        // and does nothing, and the view is cleared only in the first pass.
        if (null != subscriptions && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
            subscriptions = null;
            mHomeView = null;
        }
    }
}
