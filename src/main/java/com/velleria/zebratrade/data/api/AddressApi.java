/*
 * Retrofit calls for the user's delivery addresses: add, list, update, mark one as default, and
 * delete. Each method returns a cold RxJava Observable wrapping the server's Result, so a request
 * goes out only when something subscribes. The relative POST paths resolve against the base URL
 * given to the Retrofit builder.
 */
package com.velleria.zebratrade.data.api;

import com.velleria.zebratrade.data.entities.server.AddressVO;
import com.velleria.zebratrade.data.http.Result;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 收货地址接口
 */
public interface AddressApi {

    /**
     * Every field is sent as a form field; deliverAreaCode travels as a primitive long, so it is
     * always present in the body.
     */
    @FormUrlEncoded
    @POST("address/addAddress")
    Observable<Result<Object>> addAddress(@Field("deliverAreaCode") long deliverAreaCode,
                                          @Field("address") String address,
                                          @Field("contactName") String contactName,
                                          @Field("contactMobile") String contactMobile);

    @POST("address/getAddressList")
    Observable<Result<List<AddressVO>>> getAddressList();

    /**
     * Takes the same four fields as addAddress, plus the addressId of the record to change.
     */
    @FormUrlEncoded
    @POST("address/updateAddress")
    Observable<Result<Object>> updateAddress(@Field("addressId") long addressId,
                                             @Field("deliverAreaCode") long deliverAreaCode,
                                             @Field("address") String address,
                                             @Field("contactName") String contactName,
                                             @Field("contactMobile") String contactMobile);

    /**
     * isDefault is an int rather than a boolean, so the caller supplies the exact number the
     * server expects.
     */
    @FormUrlEncoded
    @POST("address/setDefaultAddress")
    Observable<Result<Object>> setDefaultAddress(@Field("addressId") long addressId,
                                                 @Field("isDefault") int isDefault);

    @FormUrlEncoded
    @POST("address/deleteAddress")
    Observable<Result<Object>> deleteAddress(@Field("addressId") long addressId);
}
