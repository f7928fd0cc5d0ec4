/*
 * Loads and updates an order's delivery details by delegating to InsureRepository, with no caching
 * or threading added here.
 */
package com.velleria.zebratrade.data.model;

import com.velleria.zebratrade.data.entities.DeliveryOrderVO;
import com.velleria.zebratrade.data.http.Result;
import com.velleria.zebratrade.data.repository.InsureRepository;

import rx.Observable;

/**
 * Model for the delivery order page.
 */
public class DeliveryOrderModel {
    InsureRepository repository;

    public DeliveryOrderModel() {
        this.repository = InsureRepository.getInstance();
    }

    /**
     * Loads delivery order.
     */
    public Observable<DeliveryOrderVO> loadDeliveryOrder(long orderId) {
        return repository.getDeliveryOrder(orderId);
    }

    /**
     * The save returns the raw Result wrapper, not the unwrapped DeliveryOrderVO that
     * loadDeliveryOrder yields, so callers must inspect the result themselves.
     */
    public Observable<Result<DeliveryOrderVO>> saveDeliveryOrder(Long orderId, String companyName, String deliveryOrderNo) {
        return repository.updateDeliveryOrder(orderId, companyName, deliveryOrderNo);
    }
}
