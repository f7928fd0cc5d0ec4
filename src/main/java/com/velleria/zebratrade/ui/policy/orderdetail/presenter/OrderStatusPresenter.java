/*
 * Fetches an order's status and completes an order through OrderStatusModel, delivering results on
 * the Android main thread. Both requests are composed with the lifecycle provider passed in, so
 * RxLifecycle unsubscribes them when the activity reaches the matching end event. Load errors go
 * to ErrorHandler with ZebraError.CONNECT_EXCEPTION as an extra argument; completion errors go
 * without it.
 */
package com.velleria.zebratrade.ui.policy.orderdetail.presenter;

import com.velleria.zebratrade.data.entities.OrderStatus;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.model.OrderStatusModel;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 获取订单当前状态
 */
public class OrderStatusPresenter {
  OrderStatusView view;
  ActivityLifecycleProvider lifecycleProvider;
  OrderStatusModel model;


  public OrderStatusPresenter(OrderStatusView view, ActivityLifecycleProvider lifecycleProvider) {
    this.view = view;
    // The model is built here, one per presenter, rather than passed in.
    this.model = new OrderStatusModel();
    this.lifecycleProvider = lifecycleProvider;
  }

  /**
   * Loads the status once; results and errors are delivered on the main thread until the
   * activity is destroyed.
   */
  public void loadOrderStatus(Long orderId) {
    model.loadOrderStatus(orderId)
        .observeOn(AndroidSchedulers.mainThread())
        .compose(lifecycleProvider.<OrderStatus>bindToLifecycle())
        .subscribe(new Subscriber<OrderStatus>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            ErrorHandler.handleError(view, e, ZebraError.CONNECT_EXCEPTION);
          }

          @Override
          public void onNext(OrderStatus orderStatus) {
            view.showOrderStatus(orderStatus);
          }
        });
  }

  /**
   * Subscribes to completeOrder on the main thread; only an error reaches the view.
   */
  public void updateOrderStatus(Long orderId) {
    // The Void result is discarded, so a caller that wants fresh status must call loadOrderStatus
    // again.
    model.completeOrder(orderId)
        .observeOn(AndroidSchedulers.mainThread())
        .compose(lifecycleProvider.<Void>bindToLifecycle())
        .subscribe(new Subscriber<Void>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            ErrorHandler.handleError(view, e);
          }

          @Override
          public void onNext(Void aVoid) {

          }
        });
  }
}
