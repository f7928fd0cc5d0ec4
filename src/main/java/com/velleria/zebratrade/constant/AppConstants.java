package com.velleria.zebratrade.constant;

/**
 * Values filled at start-up (CookieHelper.initAppHeaders, InsureApplication) and sent in the cookie header.
 */
public class AppConstants {

    /**
     * 版本号
     */
    public static String appVersion = Constant.APP_VERSION;

    /**
     * 渠道号
     */
    public static String channel = "";
}
