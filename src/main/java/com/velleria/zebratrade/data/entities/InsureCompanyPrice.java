/*
 * Carries one insurer's quote for a vehicle record: the company, the chosen car model, price,
 * commission, quote order id and an int renewal value.
 */
package com.velleria.zebratrade.data.entities;

import java.io.Serializable;

public class InsureCompanyPrice implements Serializable{

    /**
     * 保险公司id
     */
    public long companyId;

    /**
     * 车型(保险最全车型库)
     */
    public String carModelNo;

    /**
     * 车型描述(保险最全车型库)
     */
    public String carModelDesc;

    /**
     * 保险价格
     */
    public long price;

    /**
     * 保险车辆信息ID
     */
    public long procId;

    /**
     * 报价订单ID
     */
    public long orderId;

    /**
     * 佣金
     */
    public long commission;

    public int renewal;
}
