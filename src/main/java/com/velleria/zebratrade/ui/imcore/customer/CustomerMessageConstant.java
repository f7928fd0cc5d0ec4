/*
 * String keys naming the fields of customer and system chat messages: the message type, text body,
 * name and content, insurance plan figures for a car, an order id, and a system message's text and
 * link target.
 */
package com.velleria.zebratrade.ui.imcore.customer;

public class CustomerMessageConstant {

    /**
     * 客户消息类型
     */
    public static final String MESSAGE_TYPE = "messageType";  //消息类型
    public static final String TEXT = "text";                 //文本消息内容下标

    public static final String NAME = "name";
    public static final String CONTENT = "content";

    //策划书
    public static final String CAR_NO = "carNo";
    public static final String COMMERICAL_PREMIUM = "commericalPremium";
    public static final String TOTAL_PREMIUM = "totalPremium";
    public static final String COMPLUSORY_PREMIUM = "complusoryPremium";

    //订单消息
    public static final String ORDER_ID = "orderId";

    /**
     * 系统消息类型
     */
    public static final String SYS_MSG_CONTENT = "msg";      //系统消息正文
    public static final String SYS_MSG_LINK = "target";      //系统消息链接

}
