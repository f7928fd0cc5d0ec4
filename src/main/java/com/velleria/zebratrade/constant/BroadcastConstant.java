/*
 * Holds the three string identifiers that name broadcasts for a user data change, a successful
 * login and a successful logout.
 */
package com.velleria.zebratrade.constant;

public class BroadcastConstant {

    /**
     * 数据有修改广播
     */
    public static final String BROADCAST_USER_DATA_CHANGE = "USER_DATA_CHANGE";
    /**
     * 登录成功广播发送者
     */
    public static final String BROADCAST_LOGIN_SUCCESS = "LOGIN_SUCCESS";

    /**
     * 注销成功广播发送者
     */
    public static final String BROADCAST_LOGOUT_SUCCESS = "LOGOUT_SUCCESS";
}
