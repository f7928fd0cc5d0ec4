/*
 * Describes one insurance order as listed: status and sub-status codes drawn from the constant
 * tables, coverage start and end timestamps, parties, and amounts. The four date getters turn a
 * timestamp into a "yyyy-MM-dd" string through one per-instance SimpleDateFormat. They return ""
 * when the timestamp is zero or negative, so an unset date shows blank instead of the epoch day.
 */
package com.velleria.zebratrade.data.entities;

import java.io.Serializable;
import java.text.SimpleDateFormat;

public class InsureOrder implements Serializable {

    // 待沟通
    public static final int STATUS_WAIT_COMMUNICATE = 0;

    // 待付款
    public static final int STATUS_WAIT_PAY = 1;

    // 待出单
    public static final int STATUS_WAIT_OUTPUT_TRADED = 2;

    //已出单
    public static final int STATUS_OUTPUTED_TRADE = 3;

    //售后服务
    public static final int STATUS_TRADE_SERVICING = 4;

    //已完成
    public static final int STATUS_TRADE_COMPLETED = 5;


    //已取消服务
    public static final int STATUS_TRADE_CANCELED = -1;

    //已关闭服务
    public static final int STATUS_TRADE_CLOSED = -2;

    //预约成功
    public static final int STATUS_TRADE_TEMP = -3;


    //报价中
    public static final int SUB_STATUS_OFFERING = 31;
    //报价失败
    public static final int SUB_STATUS_OFFER_FAIL = 32;

    //待分配
    public static final int SUB_STATUS_WAIT_CONFIRM = 33;

    //确认中
    public static final int SUB_STATUS_CONFIRMING = 34;

    //确认失败
    public static final int SUB_STATUS_CONFIRM_FAIL = 35;

    //待上传电子单证
    public static final int SUB_STATUS_WAIT_UPLOAD_DATA = 36;

    //待核单
    public static final int SUB_STATUS_WAIT_CHECK_DATA = 37;

    //单证审核失败
    public static final int SUB_STATUS_DATA_CHECK_FAIL = 38;

    //单证审核成功
    public static final int SUB_STATUS_DATA_CHECK_SUCCESS = 39;

    //出单失败
    public static final int SUB_STATUS_OUTPUT_ORDER_FAIL = 40;

    //成功状态
    public static final int SUB_STATUS_OUTPUT_ORDER_SUCCESS = 0;


    /**
     * Shares the value 0 with SUB_STATUS_OUTPUT_ORDER_SUCCESS, so a switch over subStatus cannot
     * list both as separate cases; either name matches a subStatus of 0.
     */
    public static final int SUB_STATUS_SCCUCESS = 0;


    /**
     * 订单id
     */
    public long orderId;

    /**
     * 用户ID，客服为0
     */
    public int userId;

    /**
     * 服务员/客服ID
     */
    public long sellerId;

    /**
     * 服务员/客服电话
     */
    public String sellerPhone;

    /**
     * 保险交强险（当前状态）开始日期
     */
    public long compulsorySt;
    /**
     * 保险交强险（当前状态）结束日期
     */
    public long compulsoryEt;

    /**
     * 保险商业险（当前状态）开始日期
     */
    public long commercialSt;
    /**
     * 保险商业险（当前状态）结束日期
     */
    public long commercialEt;

    /**
     * 车牌号
     */
    public String carNo;

    /**
     * 汽车拥有者姓名
     */
    public String carOwnerName;

    /**
     * 是否含有交强险
     */
    public boolean hasCompulsory;

    /**
     * 是否含有商业险
     */
    public boolean hasCommercial;


    /**
     * 实付款金额
     */
    public int amountPaid;

    /**
     * 保险公司Logo
     */
    public String logo;

    /**
     * 描述信息
     */
    public String desc;


    /**
     * 状态 0待沟通，1待付款，2待出单，3已出单，4售后服务，5已完成，-1已取消，-2已关闭
     */
    public int status;

    /**
     * 子状态：审核失败，出单失败等
     */
    public int subStatus;

    /**
     * 处理方式 1后台出单，2人工出单
     */
    public int offerMode;

    /**
     * 投保厂标示
     */
    public int insureTag;

    /**
     * 保险公司
     */
    public String companyName;

    /**
     * 服务电话
     */
    public String serverPhone;

    /**
     * 是否可以使用快递单号
     */
    public int hasDeliveryOrder;

    /**
     * 用户积分
     */
    public int rebates;

    /**
     * 佣金
     */
    public String commission;

    /**
     * DateFormat.format(Object) accepts a Long as epoch milliseconds and formats it in the default
     * time zone. A value of 0 returns "" rather than a 1970 date, and any positive value is
     * formatted.
     */
    public String getCompulsoryEt() {
        return this.compulsoryEt > 0 ? format.format(compulsoryEt) : "";
    }

    public String getCompulsorySt() {
        return this.compulsorySt > 0 ? format.format(compulsorySt) : "";
    }

    public String getCommercialEt() {
        return this.commercialEt > 0 ? format.format(commercialEt) : "";
    }

    public String getCommercialSt() {
        return this.commercialSt > 0 ? format.format(commercialSt) : "";
    }

    /**
     * Declared after the getters but initialized during construction, so it is ready before any
     * getter runs. Each order gets its own formatter, and because the field is not transient, it
     * is part of the serialized object.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

}
