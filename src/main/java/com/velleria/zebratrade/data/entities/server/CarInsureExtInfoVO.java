/*
 * Serializable contact, delivery and ownership data that init copies into the modify request when
 * it is present.
 */
package com.velleria.zebratrade.data.entities.server;

import java.io.Serializable;

public class CarInsureExtInfoVO implements Serializable {
    public String contactMobile;
    public String contactName;
    public String contactEmail;
    public String address;
    public String completeAddress; // 完整地址
    public int deliverAreaCode;

    /**
     * Ints copied straight into the request's insureIsOwner and insuredIsOwner fields.
     */
    public int insureIsOwner;
    public int insuredIsOwner;

    public String carOwnerName;
    public String carOwnerPhone;
    public String carOwnerIdCard; // 车主身份证
    public String carOwnerEmail;

    public Integer insureOrderType; // 商业险和交强险 1：一起买 0：分开买

}
