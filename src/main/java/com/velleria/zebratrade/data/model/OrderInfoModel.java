/*
 * Reads an order's basic info and sends edits to the basic and car info, both delegated to
 * InsureRepository.
 */
package com.velleria.zebratrade.data.model;

import com.velleria.zebratrade.data.entities.server.GetOrderBasicInfoResponse;
import com.velleria.zebratrade.data.repository.InsureRepository;

import java.util.Map;

import rx.Observable;

/**
 * Model for the order basic info.
 */
public class OrderInfoModel {
    private InsureRepository repository;

    public OrderInfoModel() {
        this.repository = InsureRepository.getInstance();
    }

    public Observable<GetOrderBasicInfoResponse> loadOrderBasicInfo(Long orderId) {
        return repository.getOrderBasicInfo(orderId);
    }

    /**
     * params is passed through as given, so the caller must supply the keys the repository request
     * expects.
     */
    public Observable<Void> updateOrder(Map<String, Object> params) {
        return repository.modifyBasicAndCarInfo(params);
    }
}
