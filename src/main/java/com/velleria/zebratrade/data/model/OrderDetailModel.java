/*
 * Fetches the status of one order by id from the TradeDataSource singleton, returning an
 * Observable that the caller must subscribe to.
 */
package com.velleria.zebratrade.data.model;

import com.velleria.zebratrade.data.entities.OrderStatus;
import com.velleria.zebratrade.data.repositry.TradeDataSource;

import rx.Observable;

public class OrderDetailModel {
    private OrderStatus orderStatus;
    private TradeDataSource mTradeDataSource;

    public OrderDetailModel() {
        mTradeDataSource = TradeDataSource.getInstance();
    }
    public Observable<OrderStatus> getOrderStatus(Long orderId) {
        return mTradeDataSource.getOrderStatus(orderId);
    }
}
