/*
 * Presenter for viewing and saving a delivery order's shipping details. Each request method
 * subscribes to an Observable from DeliveryOrderModel, moves results to the Android main thread
 * and forwards them to ExpressView, while errors go to ErrorHandler together with the view. Every
 * Subscription joins one CompositeSubscription so that detachView can cancel all pending work at
 * once. detachView also drops the view, so no request method may be called after it.
 */
package com.velleria.zebratrade.ui.trade.ordermanager.presenter;

import com.velleria.zebratrade.data.base.BasePresenter;
import com.velleria.zebratrade.data.entities.DeliveryOrderVO;
import com.velleria.zebratrade.data.http.Result;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.model.DeliveryOrderModel;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class ExpressPresenter implements BasePresenter {
    ExpressView view;
    CompositeSubscription subscriptions;

    DeliveryOrderModel deliveryOrderModel;

    public ExpressPresenter(ExpressView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
        deliveryOrderModel = new DeliveryOrderModel();
    }

    /**
     * Loads one order and shows a loading indicator while the request runs. Because doOnSubscribe
     * and doOnTerminate sit before observeOn, hideLoading runs on whichever thread the model's
     * Observable ends on. doOnTerminate fires on completion or error, not when detachView
     * unsubscribes.
     */
    public void loadDeliveryOrder(long orderId) {
        Subscription subscription = deliveryOrderModel.loadDeliveryOrder(orderId)
                .doOnSubscribe(ExpressShowLoadingAction.create(this))
                .doOnTerminate(ExpressHideLoadingAction.create(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DeliveryOrderVO>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(view, e);
                    }

                    @Override
                    public void onNext(DeliveryOrderVO deliveryOrderVO) {
                        // onNext is the only path that updates the view; onCompleted does nothing,
                        // so a stream that ends without emitting leaves the screen unchanged.
                        onDeliveryOrderLoaded(deliveryOrderVO);
                    }

                    public void onDeliveryOrderLoaded(DeliveryOrderVO deliveryOrder) {
                        view.showDeliveryOrder(deliveryOrder);
                    }

                });
        // Registering the request here lets detachView cancel it if the view goes away first.
        subscriptions.add(subscription);
    }

    final void showLoading() {
        view.showLoading();
    }

    final void hideLoading() {
        view.hideLoading();
    }

    /**
     * Saves the company and tracking number and passes the whole Result wrapper to the view. No
     * loading indicator is shown here.
     */
    public void saveDeliveryOrder(Long orderId, String companyName, String deliveryOrderNo) {
        Subscription subscription = deliveryOrderModel.saveDeliveryOrder(orderId, companyName, deliveryOrderNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<DeliveryOrderVO>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(view, e);
                    }

                    @Override
                    public void onNext(Result<DeliveryOrderVO> deliveryOrderVOResult) {
                        onDeliveryResultLoaded(deliveryOrderVOResult);
                    }

                    public void onDeliveryResultLoaded(Result<DeliveryOrderVO> result) {
                        view.showDeliveryResult(result);
                    }

                });
        subscriptions.add(subscription);
    }

    @Override
    public void detachView() {
        // The isUnsubscribed check and the null assignment make a second call a no-op.
        // Unsubscribing first stops pending callbacks before view becomes null.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
            subscriptions = null;
            view = null;
        }
    }

}
