/*
 * Serializable car and owner record read by ModifyBasicAndCarInfoRequest.init. Several fields are
 * boxed so that a missing value can arrive as null.
 */
package com.velleria.zebratrade.data.entities.server;

import java.io.Serializable;

public class CarInfoVO implements Serializable {
    public String carNo;
    public String carOwnerName;
    public String carOwnerPhone;
    public String carOwnerIdCard; // 车主身份证
    public String vinNo;
    public String engNo;
    /**
     * When firstRegTime, transferTime, transferFlag or newCarFlag is null, init turns it into 0
     * before storing it in a primitive field.
     */
    public Long firstRegTime;
    public String carModelNo;
    public String carModelDesc;
    public String carCode; // 盗抢险时的车型代码
    public String carModelName; // 盗抢险时的车型描述
    public String brandName ; // 品牌
    public String formatFirstRegTime;
    public String carPurchasePrice; // 购置价
    public String limitLoadPerson; // 核载人数
    public String extMsr; // 车身总长
    public String carFamily; // 车系
    public Integer transferFlag; //是否过过户
    public Long transferTime; // 过户时间
    public String formatTransferTime;
    public String drivePhoto; // 行驶证照片
    public String insureCity; //选择的注册车子所在的城市，盗抢险用这个数据
    public Integer newCarFlag; //是否为新车
}
