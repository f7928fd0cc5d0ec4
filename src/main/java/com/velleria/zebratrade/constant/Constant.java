/*
 * Holds app-wide string constants: the app version, a keep-alive value stored as text, device and
 * channel fields, and four key names.
 */
package com.velleria.zebratrade.constant;

/**
 * 常量
 */
public class Constant {
    public static final String APP_VERSION = "1.0.0";
    /**
     * 保活时间
     */
    public static final String KEEP_ALIVE = "30";
    public static final String MOBILE_TYPE = "";
    public static final String SYS_VERSION = "";
    /**
     * 渠道号
     */
    public static String CHANNEL = "";
    public static final String MOBILE_NUM = "Mobile_num";
    public static final String ADDRESS = "Address";
    public static final String NAME = "Name";

    public static final String ADDRESS_CODE = "address_code";
}
