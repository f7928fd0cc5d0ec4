/*
 * Exposes the delivery-address endpoints of AddressApi through a lazily created singleton. Each
 * method passes its arguments on unchanged and returns the API's Observable as is. Nothing is
 * unwrapped and no scheduler is set, so callers get the whole Result, check it themselves and
 * choose the threads.
 */
package com.velleria.zebratrade.data.repository;

import com.velleria.zebratrade.base.InsureApplication;
import com.velleria.zebratrade.data.api.AddressApi;
import com.velleria.zebratrade.data.entities.server.AddressVO;
import com.velleria.zebratrade.data.http.Result;
import com.velleria.zebratrade.data.http.RetrofitSingleton;

import java.util.List;

import com.velleria.zebratrade.data.cache.CacheManager;

import rx.Observable;

public class AddressRepository {

  /**
   * Built once when the class is initialized and shared by every call; all five methods go through
   * it.
   */
  private static AddressApi addressApi = RetrofitSingleton.getInstance()
          .createService(AddressApi.class);
  private final CacheManager localStore = CacheManager.getInstance(InsureApplication.getAppContext());

  /**
   * The holder class is initialized on the first call, so the instance is created lazily, and the
   * JVM runs that initialization once even when first calls are concurrent.
   */
  public static AddressRepository getInstance() {
    return AddressSingletonHolder.INSTANCE;
  }

  private AddressRepository() {

  }

  private static class AddressSingletonHolder {
    private static final AddressRepository INSTANCE = new AddressRepository();
  }

  public Observable<Result<Object>> addAddress(long deliverAreaCode,
                                       String address, String contactName, String contactMobile){
    return addressApi.addAddress(deliverAreaCode, address, contactName, contactMobile);
  }

  public Observable<Result<List<AddressVO>>> getAddressList(){
    return addressApi.getAddressList();
  }

  public Observable<Result<Object>> updateAddress(long addressId, long deliverAreaCode,
                                          String address, String contactName, String contactMobile){
    return addressApi.updateAddress(addressId, deliverAreaCode, address, contactName, contactMobile);
  }

  /**
   * isDefault is an int flag handed straight to the API; no range check is made here.
   */
  public Observable<Result<Object>> setDefaultAddress(long addressId, int isDefault){
    return addressApi.setDefaultAddress(addressId, isDefault);
  }

  public Observable<Result<Object>> deleteAddress(long addressId){
    return addressApi.deleteAddress(addressId);
  }
}
