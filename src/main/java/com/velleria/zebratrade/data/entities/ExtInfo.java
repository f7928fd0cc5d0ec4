/*
 * Gathers the owner, applicant, insured and contact details for one record, plus the delivery
 * area, address and order type, behind plain getters and setters. toMap builds a request map
 * holding only the fields that carry a value. It skips null numbers and skips strings that
 * TextUtils.isEmpty reports as null or "". It also drops deliverAreaCode unless it is positive.
 * The three card-type fields and defaultAddress are never written by toMap, so they travel only
 * when the whole object is serialized.
 */
package com.velleria.zebratrade.data.entities;

import android.text.TextUtils;

import com.velleria.zebratrade.data.entities.server.AddressVO;

import java.io.Serializable;
import java.util.HashMap;

public class ExtInfo implements Serializable {

    /**
     * The fields are package-private, so code outside this package reaches them only through the
     * accessors below.
     */
    Long procId;

    String carOwnerName;

    String carOwnerCardId;

    String carOwnerMobile;

    String carOwnerEmail;

    String applicantName;

    String applicantCardId;

    String applicantMobile;

    String applicantEmail;

    String insuredName;

    String insuredMobile;

    String insuredEmail;

    String insuredCardId;

    /**
     * insuredIsOwner and insureIsOwner are two separate fields; toMap writes each one under its
     * own key, and only when it is non-null.
     */
    Integer insuredIsOwner;

    Integer insureIsOwner;

    /**
     * toMap treats zero or negative codes as unset, just as it treats null.
     */
    Integer deliverAreaCode;
    String address;

    // 投保类型，1：标准投保  2：极速投保
    Integer insureOrderType;

    String contactName;

    String contactMobile;

    String contactEmail;


    /**
     * 车主证件类型，选填 1：身份证；2：港澳通行证；3：台湾通行证；4：其他；
     */
    String carOwnerCardType;
    /**
     * 投保人证件类型，选填 同上
     */
    String applicantCardType;
    /**
     * 被保人证件类型，选填 同上
     */
    String insuredCardType;
    /**
     * 地址代码
     */
    AddressVO defaultAddress;

    /**
     * defaultAddress has accessors but no key in toMap, so a caller that needs it must read it
     * from the object directly.
     */
    public AddressVO getDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(AddressVO defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public Long getProcId() {
        return procId;
    }

    public String getCarOwnerName() {
        return carOwnerName;
    }

    public String getCarOwnerCardId() {
        return carOwnerCardId;
    }

    public String getCarOwnerMobile() {
        return carOwnerMobile;
    }

    public String getCarOwnerEmail() {
        return carOwnerEmail;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public String getApplicantCardId() {
        return applicantCardId;
    }

    public String getApplicantMobile() {
        return applicantMobile;
    }

    public String getApplicantEmail() {
        return applicantEmail;
    }

    public String getInsuredName() {
        return insuredName;
    }

    public String getInsuredCardId() {
        return insuredCardId;
    }

    public String getInsuredMobile() {
        return insuredMobile;
    }

    public String getInsuredEmail() {
        return insuredEmail;
    }

    public Integer getInsureIsOwner() {
        return insureIsOwner;
    }

    public Integer getInsuredIsOwner() {
        return insuredIsOwner;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public Integer getDeliverAreaCode() {
        return deliverAreaCode;
    }

    public String getAddress() {
        return address;
    }

    public Integer getInsureOrderType() {
        return insureOrderType;
    }

    public void setProcId(Long procId) {
        this.procId = procId;
    }

    public void setCarOwnerName(String carOwnerName) {
        this.carOwnerName = carOwnerName;
    }

    public void setCarOwnerCardId(String carOwnerCardId) {
        this.carOwnerCardId = carOwnerCardId;
    }

    public void setCarOwnerMobile(String carOwnerMobile) {
        this.carOwnerMobile = carOwnerMobile;
    }

    public void setCarOwnerEmail(String carOwnerEmail) {
        this.carOwnerEmail = carOwnerEmail;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public void setApplicantCardId(String applicantCardId) {
        this.applicantCardId = applicantCardId;
    }

    public void setApplicantMobile(String applicantMobile) {
        this.applicantMobile = applicantMobile;
    }

    public void setApplicantEmail(String applicantEmail) {
        this.applicantEmail = applicantEmail;
    }

    public void setInsuredName(String insuredName) {
        this.insuredName = insuredName;
    }

    public void setInsuredCardId(String insuredCardId) {
        this.insuredCardId = insuredCardId;
    }

    public void setInsuredMobile(String insuredMobile) {
        this.insuredMobile = insuredMobile;
    }

    public void setInsuredEmail(String insuredEmail) {
        this.insuredEmail = insuredEmail;
    }

    public void setInsureIsOwner(Integer insureIsOwner) {
        this.insureIsOwner = insureIsOwner;
    }

    public void setInsuredIsOwner(Integer insuredIsOwner) {
        this.insuredIsOwner = insuredIsOwner;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public void setDeliverAreaCode(Integer deliverAreaCode) {
        this.deliverAreaCode = deliverAreaCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setInsureOrderType(Integer insureOrderType) {
        this.insureOrderType = insureOrderType;
    }

    /**
     * 返回非空字段
     */
    public HashMap<String, Object> toMap() {
        // Each call returns a new HashMap, so callers may add to it or remove from it without
        // affecting this object or later calls.
        HashMap<String, Object> ret = new HashMap<>();

        if (procId != null)
            ret.put("procId", procId);

        // TextUtils.isEmpty is true for both null and "", so either one leaves the key out. A
        // string of spaces is not empty and is sent.
        if (!TextUtils.isEmpty(carOwnerName))
            ret.put("carOwnerName", carOwnerName);
        if (!TextUtils.isEmpty(carOwnerCardId))
            ret.put("carOwnerCardId", carOwnerCardId);
        if (!TextUtils.isEmpty(carOwnerMobile))
            ret.put("carOwnerMobile", carOwnerMobile);

        if (!TextUtils.isEmpty(applicantName))
            ret.put("applicantName", applicantName);


        if (!TextUtils.isEmpty(carOwnerEmail))
            ret.put("carOwnerEmail", carOwnerEmail);

        if (!TextUtils.isEmpty(applicantCardId))
            ret.put("applicantCardId", applicantCardId);

        if (!TextUtils.isEmpty(applicantMobile))
            ret.put("applicantMobile", applicantMobile);

        if (!TextUtils.isEmpty(applicantEmail))
            ret.put("applicantEmail", applicantEmail);


        if (!TextUtils.isEmpty(insuredName))
            ret.put("insuredName", insuredName);

        if (!TextUtils.isEmpty(insuredCardId))
            ret.put("insuredCardId", insuredCardId);

        if (!TextUtils.isEmpty(insuredMobile))
            ret.put("insuredMobile", insuredMobile);

        if (!TextUtils.isEmpty(insuredEmail))
            ret.put("insuredEmail", insuredEmail);

        if (!TextUtils.isEmpty(insuredName))
            ret.put("insuredName", insuredName);

        // The Integer fields are checked only for null, so a value of 0 is still sent.
        // deliverAreaCode is the exception to this.
        if (insureIsOwner != null)
            ret.put("insureIsOwner", insureIsOwner);

        if (insuredIsOwner != null)
            ret.put("insuredIsOwner", insuredIsOwner);

        if (!TextUtils.isEmpty(contactName))
            ret.put("contactName", contactName);

        if (!TextUtils.isEmpty(contactMobile))
            ret.put("contactMobile", contactMobile);

        if (!TextUtils.isEmpty(contactEmail))
            ret.put("contactEmail", contactEmail);

        // The positive check runs only after the null check, so a null code never reaches
        // auto-unboxing. A code of 0 or -1 is left out; a code of 12 is put in.
        if (deliverAreaCode != null && deliverAreaCode > 0)
            ret.put("deliverAreaCode", deliverAreaCode);

        if (!TextUtils.isEmpty(address))
            ret.put("address", address);

        // Any non-null value is put as is; there is no check that it is one of the listed order
        // types.
        if (insureOrderType != null)
            ret.put("insureOrderType", insureOrderType);

        return ret;
    }

}
