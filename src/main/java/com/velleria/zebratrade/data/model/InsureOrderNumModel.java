/*
 * Fetches the insurance order counts from InsureRepository and returns that observable unchanged.
 */
package com.velleria.zebratrade.data.model;

import com.velleria.zebratrade.data.entities.InsureOrderNum;
import com.velleria.zebratrade.data.repository.InsureRepository;

import rx.Observable;

public class InsureOrderNumModel {
    InsureRepository repository;

    public InsureOrderNumModel() {
        this.repository = InsureRepository.getInstance();
    }

    public Observable<InsureOrderNum> loadInsureOrderNum() {
        return repository.getInsureOrderNums();
    }
}
