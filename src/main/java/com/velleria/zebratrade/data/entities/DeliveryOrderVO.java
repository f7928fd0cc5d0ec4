/*
 * Pairs a courier company name with its delivery order number.
 */
package com.velleria.zebratrade.data.entities;

public class DeliveryOrderVO {
    /**
     * 快递公司
     */
    public String companyName;



    /**
     * 送单号
     */
    public String deliveryOrderNo;
}
