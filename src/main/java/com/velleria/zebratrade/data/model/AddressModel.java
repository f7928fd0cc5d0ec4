/*
 * Each method calls the AddressRepository singleton, unwraps the reply with ResultUnwrapFunc,
 * which turns any code other than 1 into a ResultException error, and adds
 * subscribeOn(Schedulers.io()) so the request starts on the io scheduler. No observeOn is applied,
 * so results arrive on that scheduler's thread unless the caller switches threads. Nothing runs
 * until a caller subscribes.
 */
package com.velleria.zebratrade.data.model;

import com.velleria.zebratrade.data.entities.server.AddressVO;
import com.velleria.zebratrade.data.http.func.ResultUnwrapFunc;
import com.velleria.zebratrade.data.repository.AddressRepository;

import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 收货地址Model
 */
public class AddressModel {
    private AddressRepository repository;

    public AddressModel() {
        this.repository = AddressRepository.getInstance();
    }

    /**
     * A new ResultUnwrapFunc for each call; it holds no state, so this is only a fresh object and
     * not a needed reset.
     */
    public Observable<List<AddressVO>> loadAddresses() {
        return repository.getAddressList()
                .flatMap(new ResultUnwrapFunc<List<AddressVO>>())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Typed as Object because the reply's data is not used; the stream can emit null, since
     * ResultUnwrapFunc emits data even when it is null.
     */
    public Observable<Object> addAddress(long deliverAreaCode, String address, String contactName,
                                         String contactMobile) {
        return repository.addAddress(deliverAreaCode, address, contactName, contactMobile)
                .flatMap(new ResultUnwrapFunc<Object>())
                .subscribeOn(Schedulers.io());
    }

    public Observable<Object> updateAddress(long addressId, long deliverAreaCode, String address,
                                            String contactName, String contactMobile) {
        return repository.updateAddress(addressId, deliverAreaCode, address, contactName, contactMobile)
                .flatMap(new ResultUnwrapFunc<Object>())
                .subscribeOn(Schedulers.io());
    }

    /**
     * isDefault is passed to the repository as given; this model does not check its value.
     */
    public Observable<Object> setDefaultAddress(long addressId, int isDefault) {
        return repository.setDefaultAddress(addressId, isDefault)
                .flatMap(new ResultUnwrapFunc<Object>())
                .subscribeOn(Schedulers.io());
    }

    public Observable<Object> deleteAddress(long addressId) {
        return repository.deleteAddress(addressId)
                .flatMap(new ResultUnwrapFunc<Object>())
                .subscribeOn(Schedulers.io());
    }
}
