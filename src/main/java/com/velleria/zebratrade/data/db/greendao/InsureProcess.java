/*
 * Holds one insurance application's progress as a plain greenDAO entity. It keeps the plate and
 * order ids, the owner and city, the vehicle model and registration details, the policy start and
 * end times, and manually picked car data. It has no logic of its own: every getter returns its
 * field and every setter overwrites it without checks. An object is built empty, from a plate
 * number alone, or from every field at once, and can then be filled in field by field through the
 * setters.
 */
package com.velleria.zebratrade.data.db.greendao;

import android.support.annotation.Keep;

/**
 * GreenDao实体类 -- 投保进度表
 */
@Keep
public class InsureProcess {

    /**
     * The one-argument constructor sets only this field, leaving every other reference null and
     * cityCode at 0.
     */
    private String carNo;

    /**
     * Wrapper types here and below can hold null for an unset value; cityCode alone is a primitive
     * long and cannot.
     */
    private Long procId;
    private String orderId;

    // 公共项
    private long cityCode;
    private String cityName;
    private String cityCarNoPrefix;
    private String ownerName;
    private String idCardNo;
    private Boolean newCarFlag;           // 是否是新车
    private String licenseUrl;            // 行驶证url

    // 车型信息处
    private String carModelNo;
    private String carModelName;
    private String carModelDesc;          // 车型描述
    private String vehicleCode;           // 车型编码

    private String vinNo;
    private String engNo;
    private Long firstRegTime;           //首次注册时间
    private Boolean transferFlag;        //是否过户
    private Long transferTime;           //过户时间

    // 投保信息
    private Long commercialSt;           // 商业险保险起期时间戳
    /**
     * Nothing in this class checks that an end time comes after its start time, or how the
     * compulsory pair relates to the commercial pair.
     */
    private Long commercialEt;           // 商业险保险终期时间戳
    private Long compulsorySt;           // 交强险保险起期时间戳
    private Long compulsoryEt;           // 交强险保险终期时间戳
    private Boolean insureTimeFlag;      // 可投保时间段勾选否

    // 手动选车处
    private String brandName;            // 品牌名字
    private String carCode;
    /**
     * Price, seat count and displacement are kept as strings, not numbers, and this class does no
     * parsing or range checks on them.
     */
    private String carPurchasePrice;     // 新车购置价
    private String limitLoadPerson;      // 核定载客
    private String extMsr;               // 排量
    private String carFamily;            // 车系

    /**
     * Leaves every reference field null and cityCode at 0.
     */
    public InsureProcess() {
    }

    public InsureProcess(String carNo) {
        this.carNo = carNo;
    }

    /**
     * Parameters follow field declaration order, and many neighbours share a type, so swapped
     * arguments still compile: passing commercialEt before commercialSt would store the end time
     * as the start and the start time as the end.
     */
    public InsureProcess(String carNo, Long procId, String orderId, long cityCode, String cityName,
            String cityCarNoPrefix, String ownerName, String idCardNo, Boolean newCarFlag, String licenseUrl,
            String carModelNo, String carModelName, String carModelDesc, String vehicleCode, String vinNo, String engNo,
            Long firstRegTime, Boolean transferFlag, Long transferTime, Long commercialSt, Long commercialEt,
            Long compulsorySt, Long compulsoryEt, Boolean insureTimeFlag, String brandName, String carCode,
            String carPurchasePrice, String limitLoadPerson, String extMsr, String carFamily) {
        this.carNo = carNo;
        this.procId = procId;
        this.orderId = orderId;
        // The parameter is a primitive long, so a caller passing a null Long gets a
        // NullPointerException from unboxing before this line runs.
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.cityCarNoPrefix = cityCarNoPrefix;
        this.ownerName = ownerName;
        this.idCardNo = idCardNo;
        this.newCarFlag = newCarFlag;
        this.licenseUrl = licenseUrl;
        this.carModelNo = carModelNo;
        this.carModelName = carModelName;
        this.carModelDesc = carModelDesc;
        this.vehicleCode = vehicleCode;
        this.vinNo = vinNo;
        this.engNo = engNo;
        this.firstRegTime = firstRegTime;
        this.transferFlag = transferFlag;
        this.transferTime = transferTime;
        this.commercialSt = commercialSt;
        this.commercialEt = commercialEt;
        this.compulsorySt = compulsorySt;
        this.compulsoryEt = compulsoryEt;
        this.insureTimeFlag = insureTimeFlag;
        this.brandName = brandName;
        this.carCode = carCode;
        this.carPurchasePrice = carPurchasePrice;
        this.limitLoadPerson = limitLoadPerson;
        this.extMsr = extMsr;
        this.carFamily = carFamily;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public Long getProcId() {
        return procId;
    }

    public void setProcId(Long procId) {
        this.procId = procId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Returns 0 rather than null when no city was set, so this value alone cannot tell an unset
     * city from a real code of 0.
     */
    public long getCityCode() {
        return cityCode;
    }

    public void setCityCode(long cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCarNoPrefix() {
        return cityCarNoPrefix;
    }

    public void setCityCarNoPrefix(String cityCarNoPrefix) {
        this.cityCarNoPrefix = cityCarNoPrefix;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    /**
     * Returns the boxed value, which may be null; assigning it straight to a boolean unboxes it
     * and throws NullPointerException in that case.
     */
    public Boolean getNewCarFlag() {
        return newCarFlag;
    }

    public void setNewCarFlag(Boolean newCarFlag) {
        this.newCarFlag = newCarFlag;
    }

    public String getLicenseUrl() {
        return licenseUrl;
    }

    public void setLicenseUrl(String licenseUrl) {
        this.licenseUrl = licenseUrl;
    }

    public String getCarModelNo() {
        return carModelNo;
    }

    public void setCarModelNo(String carModelNo) {
        this.carModelNo = carModelNo;
    }

    public String getCarModelName() {
        return carModelName;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    public String getCarModelDesc() {
        return carModelDesc;
    }

    public void setCarModelDesc(String carModelDesc) {
        this.carModelDesc = carModelDesc;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    public String getVinNo() {
        return vinNo;
    }

    public void setVinNo(String vinNo) {
        this.vinNo = vinNo;
    }

    public String getEngNo() {
        return engNo;
    }

    public void setEngNo(String engNo) {
        this.engNo = engNo;
    }

    /**
     * Returned exactly as stored; this class neither converts nor checks the timestamp.
     */
    public Long getFirstRegTime() {
        return firstRegTime;
    }

    public void setFirstRegTime(Long firstRegTime) {
        this.firstRegTime = firstRegTime;
    }

    /**
     * May be null like the other Boolean flags, so test for null before unboxing.
     */
    public Boolean getTransferFlag() {
        return transferFlag;
    }

    public void setTransferFlag(Boolean transferFlag) {
        this.transferFlag = transferFlag;
    }

    public Long getTransferTime() {
        return transferTime;
    }

    public void setTransferTime(Long transferTime) {
        this.transferTime = transferTime;
    }

    /**
     * Start and end are separate fields; setting one never changes the other.
     */
    public Long getCommercialSt() {
        return commercialSt;
    }

    public void setCommercialSt(Long commercialSt) {
        this.commercialSt = commercialSt;
    }

    public Long getCommercialEt() {
        return commercialEt;
    }

    public void setCommercialEt(Long commercialEt) {
        this.commercialEt = commercialEt;
    }

    public Long getCompulsorySt() {
        return compulsorySt;
    }

    public void setCompulsorySt(Long compulsorySt) {
        this.compulsorySt = compulsorySt;
    }

    public Long getCompulsoryEt() {
        return compulsoryEt;
    }

    public void setCompulsoryEt(Long compulsoryEt) {
        this.compulsoryEt = compulsoryEt;
    }

    /**
     * Null here means the flag was never set, which differs from false.
     */
    public Boolean getInsureTimeFlag() {
        return insureTimeFlag;
    }

    public void setInsureTimeFlag(Boolean insureTimeFlag) {
        this.insureTimeFlag = insureTimeFlag;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCarCode() {
        return carCode;
    }

    public void setCarCode(String carCode) {
        this.carCode = carCode;
    }

    /**
     * Returned as the same text that was stored, with no formatting or conversion.
     */
    public String getCarPurchasePrice() {
        return carPurchasePrice;
    }

    public void setCarPurchasePrice(String carPurchasePrice) {
        this.carPurchasePrice = carPurchasePrice;
    }

    public String getLimitLoadPerson() {
        return limitLoadPerson;
    }

    public void setLimitLoadPerson(String limitLoadPerson) {
        this.limitLoadPerson = limitLoadPerson;
    }

    public String getExtMsr() {
        return extMsr;
    }

    public void setExtMsr(String extMsr) {
        this.extMsr = extMsr;
    }

    public String getCarFamily() {
        return carFamily;
    }

    public void setCarFamily(String carFamily) {
        // Like every setter here, it stores the reference as given, so passing null clears the
        // value.
        this.carFamily = carFamily;
    }
}
