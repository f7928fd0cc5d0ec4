/*
 * Details of one quote: the insurer, the vehicle record, price, original price as text, lists of
 * unsupported fields and unsupported plans, and the insurance combinations offered.
 */
package com.velleria.zebratrade.data.entities;

import java.io.Serializable;
import java.util.List;

public class OrderDetail implements Serializable {

    /**
     * 保险公司id
     */
    public long companyId;

    public long procId;

    /**
     * 价格
     */
    public long price;

    public String origiPrice;

    public String companyLogo;

    public List<String> unsupportField;

    public List<String> unsupportInsurePlan;

    /**
     * 车辆信息
     */
    public CarInfo carInfo;

    public List<InsureComboVO> insurePlan;
}
