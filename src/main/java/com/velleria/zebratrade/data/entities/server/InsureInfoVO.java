/*
 * Serializable policyholder, insured party, city and price data for an order; the card-type codes
 * are listed in the field comments.
 */
package com.velleria.zebratrade.data.entities.server;

import java.io.Serializable;

public class InsureInfoVO implements Serializable {
    public String companyName;

    public String insureName;
    public Integer insureCardType; // 1：身份证，2：组织机构代码，3：营业执照
    public String insureCardNo;
    public String insureContact;
    public String insureMail;

    public String insuredName;
    public Integer insuredCardType; // 1：身份证，2：组织机构代码，3：营业执照
    public String insuredCardNo;
    public String insuredContact;
    public String insuredMail;

    public String insureCity;// 城市名

    /**
     * init copies this code, not the insureCity name, into the request's cityCode.
     */
    public String insureCityCode;

    public String companyLogo;

    public Integer offerMode; // 1 接口报价 2 im报价
    public Integer price; // 实际支付
    public Integer originalPrice;
    public Long gmtCreate;

    public String formatGmtCreate;

}
