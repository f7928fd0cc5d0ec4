/*
 * Forwards car searches to InsureRepository, passing the company id, the text typed so far and the
 * current car through unchanged.
 */
package com.velleria.zebratrade.data.model;

import com.velleria.zebratrade.data.entities.CarInfo;
import com.velleria.zebratrade.data.repository.InsureRepository;

import java.util.List;

import rx.Observable;

/**
 * Car Search Presenter's model.
 */
public class CarSearchModel {
    private InsureRepository repository;

    public CarSearchModel() {
        repository = InsureRepository.getInstance();
    }

    /**
     * companyId is a boxed Long and is handed on as is, null included.
     */
    public Observable<List<CarInfo>> searchCars(Long companyId, String currentText, CarInfo carInfo) {
        return repository.queryCar(companyId, currentText, carInfo);
    }
}
