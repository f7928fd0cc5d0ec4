/*
 * Response bundle for an order's basic info that groups car, extra, insurer, validity time and
 * default address objects behind getters and setters. Its fields are package-private, so other
 * code reads them through the getters, as ModifyBasicAndCarInfoRequest.init does.
 */
package com.velleria.zebratrade.data.entities.server;

import java.io.Serializable;

public class GetOrderBasicInfoResponse implements Serializable {

    long orderId;
    CarInfoVO carInfo;
    /**
     * init never checks this flag; it copies extInfo only when extInfo itself is non-null.
     */
    int hasExtInfo;//0没填写 1填写
    CarInsureExtInfoVO extInfo;
    InsureInfoVO insureInfo;
    InsureValidTimeVO insureTime;
    AddressVO defaultAddress;

    public AddressVO getDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(AddressVO defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public CarInfoVO getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(CarInfoVO carInfo) {
        this.carInfo = carInfo;
    }


    public int getHasExtInfo() {
        return hasExtInfo;
    }

    public void setHasExtInfo(int hasExtInfo) {
        this.hasExtInfo = hasExtInfo;
    }

    public CarInsureExtInfoVO getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(CarInsureExtInfoVO extInfo) {
        this.extInfo = extInfo;
    }

    public InsureInfoVO getInsureInfo() {
        return insureInfo;
    }

    public void setInsureInfo(InsureInfoVO insureInfo) {
        this.insureInfo = insureInfo;
    }

    public InsureValidTimeVO getInsureTime() {
        return insureTime;
    }

    public void setInsureTime(InsureValidTimeVO insureTime) {
        this.insureTime = insureTime;
    }

}
