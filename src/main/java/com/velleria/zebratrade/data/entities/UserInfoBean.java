/*
 * Serializable user profile whose long tag packs role flags that the boolean methods test with bit
 * masks. The clone method builds a fresh instance by copying fields one by one rather than calling
 * Object.clone.
 */
package com.velleria.zebratrade.data.entities;

import java.io.Serializable;

public class UserInfoBean implements Serializable, Cloneable{

    /**
     * These three int masks are applied to the tag after it is cast to int, so only its low 32
     * bits are checked.
     */
    public static final int visitor_tag=0x4;
    public static final int add_v_tag =0x20;
    public static final int Test_account_tag =0x2;

    public static final long INSURE_SELLER_TAG = 1L ;//(0x1) 是否为专业保险商家
    public static final long INSURANCE_AREA_COMPANY_TAG = 128L;

    public String accountId;
    public String userId;
    public String nick;
    public String openIm;
    public String headImgUrl;
    public String phoneNumber;
    public String token;
    public boolean passwordSetted;
    public long tag;

    /**
     * A tag of 0x24 has both the 0x4 and the 0x20 bits set, so isVistor and isAddV would both
     * return true.
     */
    public boolean isVistor() {
        return (((int)tag) & visitor_tag) == visitor_tag;
    }

    public boolean isAddV() {
        return (((int) tag) & add_v_tag) == add_v_tag;
    }

    /**
     * Copies token, userId, nick, openIm, phoneNumber, headImgUrl and tag into the new bean;
     * accountId and passwordSetted keep their default values of null and false.
     */
    @Override
    public UserInfoBean clone() {
        UserInfoBean bean = new UserInfoBean();
        bean.token = token;
        bean.userId = userId;
        bean.nick = nick;
        bean.openIm = openIm;
        bean.phoneNumber = phoneNumber;
        bean.headImgUrl = headImgUrl;
        bean.tag = tag;
        return bean;
    }

    /**
     * Uses the full long tag with no int cast, so tag 129 makes both isSeller and
     * isInsuranceAreaCompany true.
     */
    public boolean isSeller(){
        return (tag & INSURE_SELLER_TAG) ==  INSURE_SELLER_TAG;
    }

    public boolean isInsuranceAreaCompany(){
        return (tag & INSURANCE_AREA_COMPANY_TAG) ==  INSURANCE_AREA_COMPANY_TAG;
    }

}
