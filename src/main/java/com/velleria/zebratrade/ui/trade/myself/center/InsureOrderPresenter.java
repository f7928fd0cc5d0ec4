/*
 * Loads the InsureOrderNum for the signed-in view and hands it to the view. Unlike the other
 * presenters here, it implements the data-layer BasePresenter and keeps its own
 * CompositeSubscription, which release tears down. Loading runs on the IO scheduler and delivers
 * on the main thread.
 */
package com.velleria.zebratrade.ui.trade.myself.center;

import com.velleria.zebratrade.data.base.BasePresenter;
import com.velleria.zebratrade.data.entities.InsureOrderNum;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.model.InsureOrderNumModel;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class InsureOrderPresenter implements BasePresenter {
    InsureOrderView view;
    InsureOrderNumModel model;
    CompositeSubscription subscriptions;

    public InsureOrderPresenter(InsureOrderView homeView) {
        view = homeView;
        model = new InsureOrderNumModel();
        subscriptions = new CompositeSubscription();
    }

    public void loadInsureOrders(){
        Subscription subscription= model.loadInsureOrderNum()
           .subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(new Subscriber() {
               @Override
               public void onCompleted() {
               }

               @Override
               public void onError(Throwable e) {
                   // Errors go to ErrorHandler together with the view and CONNECT_EXCEPTION,
                   // instead of to a view method directly.
                   ErrorHandler.handleError(view, e, ZebraError.CONNECT_EXCEPTION);
               }

               @Override
               public void onNext(Object o) {
                  handleInsureOrderNum((InsureOrderNum)o);
               }

               public void handleInsureOrderNum(InsureOrderNum insureOrderNum){
                   view.showInsureOrder(insureOrderNum);
               }

           });
        // Keeping the subscription lets release cancel a load still in flight; this must not be
        // called after release, which sets subscriptions to null.
        subscriptions.add(subscription);
    }

    @Override
    public void release() {
        // The first call leaves subscriptions null, so any later call returns here and does
        // nothing.
        if (subscriptions==null || subscriptions.isUnsubscribed()) return;
        subscriptions.unsubscribe();
        subscriptions=null;
        view=null;
    }
}
