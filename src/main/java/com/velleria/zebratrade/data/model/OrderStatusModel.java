package com.velleria.zebratrade.data.model;

import com.velleria.zebratrade.data.entities.OrderStatus;
import com.velleria.zebratrade.data.repository.InsureRepository;

import rx.Observable;

public class OrderStatusModel {
    private InsureRepository repository;

    public OrderStatusModel() {
        this.repository = InsureRepository.getInstance();
    }

    /**
     * Loads the order status from the repository.
     */
    public Observable<OrderStatus> loadOrderStatus(Long orderId) {
        return repository.getOrderStatus(orderId);
    }

    /**
     * Completing an order here means calling generateSign for it.
     */
    public Observable<Void> completeOrder(Long orderId) {
        return repository.generateSign(orderId);
    }
}
