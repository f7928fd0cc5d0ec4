/*
 * Fetches an order's status so the detail page can decide which bottom actions to offer.
 * getOrderStatus subscribes to the Observable from OrderDetailModel, delivers each emitted status
 * on the main thread to OrderDetailView.showBottomAction, and hands failures to ErrorHandler.
 * Unlike the bottom-bar actions, this request shows no loading indicator.
 */
package com.velleria.zebratrade.ui.policy.orderdetail.mvp;

import com.velleria.zebratrade.data.entities.OrderStatus;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.model.OrderDetailModel;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class OrderDetailPresenter {

    ActivityLifecycleProvider mLifecycleProvider;

    OrderDetailModel mOrderDetailModel;
    OrderDetailView mOrderDetailView;

    public OrderDetailPresenter(OrderDetailView orderDetailView, ActivityLifecycleProvider lifecycleProvider){
        mOrderDetailView = orderDetailView;
        mOrderDetailModel = new OrderDetailModel();
        mLifecycleProvider = lifecycleProvider;

    }

    /**
     * orderId is a boxed Long and is passed straight to the model, and each call starts a new
     * subscription.
     */
    public void getOrderStatus(Long orderId){
        mOrderDetailModel.getOrderStatus(orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrderStatus>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // This error path, unlike the bottom-bar presenter's, passes
                        // ZebraError.NET_ERROR to ErrorHandler as an extra argument along with the
                        // view.
                        ErrorHandler.handleError(mOrderDetailView,e,ZebraError.NET_ERROR);
                    }

                    @Override
                    public void onNext(OrderStatus orderStatus) {
                        mOrderDetailView.showBottomAction(orderStatus);
                    }
                });
    }
}
