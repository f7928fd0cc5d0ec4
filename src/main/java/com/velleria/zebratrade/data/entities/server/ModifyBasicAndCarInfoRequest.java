/*
 * Flat request that gathers car, owner, policyholder, insured, contact and start-time fields from
 * the separate VOs of a GetOrderBasicInfoResponse. init fills it in one pass. Each source object
 * that is null is skipped, so the fields it would have set keep their current values, and nullable
 * boxed numbers become 0 in the primitive fields.
 */
package com.velleria.zebratrade.data.entities.server;

import java.io.Serializable;

public class ModifyBasicAndCarInfoRequest implements Serializable {
    public String carNo; // 车牌号
    public String vinNo; // 车架号
    public String engNo; // 发动机号
    public String carCode; // 车辆代码
    public String brandName; // 品牌
    public long firstRegTime; // 注册日期时间戳
    public String carPurchasePrice; // 车辆购置价
    public String extMsr; // 长*宽*高
    public String carModelDesc; // 车辆型号
    public String carModelNo;//车型代码
    public String carFamily;//车系名
    public String limitLoadPerson;//核载人数
    public String carModelName;//车型描述
    public int newCarFlag; //是否为新车
    public String carOwnerName; // 车主姓名
    public String carOwnerPhone; // 车主手机号
    public String carOwnerIdCard; // 车主身份证
    public String carOwnerEmail;//车主邮箱
    public int transferFlag; //是否发生过户转入转出标识
    public long transferTime;//发生过户转入转出时间

    public String insureName; // 保险人姓名
    public Integer insureCardType; // 保险人证件类型
    public String insureCardNo; // 保险人证件号码
    public String insureContact; // 保险人联系电话
    public String insureMail; // 投保人邮箱
    public String insuredName; // 被保人姓名
    public Integer insuredCardType; // 被保人证件类型
    public String insuredCardNo; // 被保人证件号码
    public String insuredContact; // 被保人联系电话
    public String insuredMail; // 被保人邮箱
    public String cityCode;//投保城市编码



    public String address; // 详细地址
    public String contactName; // 联系人姓名
    public String contactMobile; // 联系人手机号
    public String contactEmail; //联系人邮箱
    public int deliverAreaCode; // 地区代码
    public Integer insureOrderType; // 商业险和交强险 1：一起买 0：分开买
    public int insureIsOwner; //投保人是不是车主信息
    public int insuredIsOwner; //被保人是否为车主信息
    public String drivePhoto; // 行驶证照片

    /**
     * Read from the response unconditionally, so init requires a non-null response and fails with
     * a NullPointerException otherwise.
     */
    public long orderId; //订单号
    public long commercialSt; // 商业险起保时间
    public long compulsorySt; // 交强险起保日期

    /**
     * Each of the four blocks below is guarded on its own, so a response that has carInfo but no
     * insureTime still fills the car fields and leaves commercialSt and compulsorySt as they were.
     */
    public void init(GetOrderBasicInfoResponse response) {
        InsureInfoVO insureInfo = response.getInsureInfo();
        CarInfoVO carInfo = response.getCarInfo();
        response.getHasExtInfo();
        CarInsureExtInfoVO extInfo = response.getExtInfo();
        InsureValidTimeVO insureTime = response.getInsureTime();
        this.orderId = response.getOrderId();



        if (carInfo!=null) {
            this.carNo = carInfo.carNo;
            this.vinNo = carInfo.vinNo;
            this.engNo = carInfo.engNo;
            this.carModelNo = carInfo.carModelNo;
            this.carModelDesc = carInfo.carModelDesc;
            // Unboxing a null Integer or Long would throw, so each nullable value is mapped to 0
            // first; for example, a null transferTime gives 0.
            this.newCarFlag = carInfo.newCarFlag==null?0:carInfo.newCarFlag;
            this.firstRegTime = carInfo.firstRegTime == null ? 0 : carInfo.firstRegTime;
            this.carCode = carInfo.carCode;
            this.carModelName = carInfo.carModelName;
            this.brandName = carInfo.brandName;
            this.carPurchasePrice = carInfo.carPurchasePrice;
            this.limitLoadPerson = carInfo.limitLoadPerson;
            this.extMsr = carInfo.extMsr;
            this.carFamily = carInfo.carFamily;
            this.transferFlag = carInfo.transferFlag == null ? 0 : carInfo.transferFlag;
            this.transferTime = carInfo.transferTime == null ? 0 : carInfo.transferTime;
            this.carOwnerName = carInfo.carOwnerName;
            this.carOwnerPhone = carInfo.carOwnerPhone;
            this.carOwnerIdCard = carInfo.carOwnerIdCard;
            this.drivePhoto = carInfo.drivePhoto;
        }

        // A missing TimeChangeVO yields 0. Otherwise its getTime value is used, so a commercialSt
        // whose time is 1000 stores 1000.
        if (insureTime != null) {
            this.commercialSt = insureTime.getCommercialSt()==null?0:insureTime.getCommercialSt().getTime();
            this.compulsorySt = insureTime.getCompulsorySt()==null?0:insureTime.getCompulsorySt().getTime();
        }

        // The card types stay boxed Integers here, so a null from the server passes through
        // unchanged.
        if (insureInfo!=null) {
            this.insureName = insureInfo.insureName;
            this.insureCardType = insureInfo.insureCardType; // 1：身份证，2：组织机构代码，3：营业执照
            this.insureCardNo = insureInfo.insureCardNo;
            this.insureContact = insureInfo.insureContact;
            this.insureMail = insureInfo.insureMail;

            this.insuredName = insureInfo.insuredName;
            this.insuredCardType = insureInfo.insuredCardType; // 1：身份证，2：组织机构代码，3：营业执照
            this.insuredCardNo = insureInfo.insuredCardNo;
            this.insuredContact = insureInfo.insuredContact;
            this.insuredMail = insureInfo.insuredMail;

            this.cityCode = insureInfo.insureCityCode;
        }

        // The owner's email is taken from extInfo while the owner's name, phone and id card come
        // from carInfo, so carOwnerEmail stays as it was whenever extInfo is null.
        if (extInfo!=null) {
            this.contactName = extInfo.contactName;
            this.contactMobile = extInfo.contactMobile;
            this.contactEmail = extInfo.contactEmail;
            this.contactName = extInfo.contactName;
            this.deliverAreaCode = extInfo.deliverAreaCode;
            this.address = extInfo.address;
            this.contactName = extInfo.contactName;
            this.insureOrderType = extInfo.insureOrderType;
            this.carOwnerEmail = extInfo.carOwnerEmail;
            this.insureIsOwner = extInfo.insureIsOwner;
            this.insuredIsOwner = extInfo.insuredIsOwner;
        }
    }
}
