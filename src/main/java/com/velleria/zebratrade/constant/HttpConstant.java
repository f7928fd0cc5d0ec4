package com.velleria.zebratrade.constant;

/**
 * 网络地址
 * Not final: TestActivity switches between environments at run time.
 * The system property "zebra.base.url" (e.g. "http://127.0.0.1:8080/") points the app at another
 * server; without it the app's own host is used.
 */
public class HttpConstant {

    public static String HOST = "api.insure-app.example";

    /**
     * Read once when the class loads, so setting "zebra.base.url" later changes nothing unless
     * this field is reassigned. It ends in "/" so Retrofit's relative paths, such as
     * "address/addAddress", resolve under it.
     */
    public static String BASE_URL = System.getProperty("zebra.base.url", "https://" + HOST + "/");

    public static String WEB_URL = System.getProperty("zebra.web.url", "https://m.insure-app.example");

    /**
     * Copied from HOST when the class loads; reassigning HOST later leaves DOMAIN and BASE_URL as
     * they were.
     */
    public static String DOMAIN = HOST;

    public static String EXTRA_URL = "https://www.insure-app.example";

    /**
     * The host a stored picture's key is appended to: the system property "zebra.image.url"
     * (e.g. "http://127.0.0.1:8080/files/") when set, else the given host.
     */
    public static String imageHost(String host) {
        // The property is read on every call, so unlike the fields above, a change made at run
        // time takes effect.
        return System.getProperty("zebra.image.url", host);
    }

    /**
     * 邀请好友
     */
    public static String INVITE_FRIEND_URL = WEB_URL + "/h5/invite/invite.html";

    /**
     * 奖励规则
     */
    public static String RULE_REWARD_URL = WEB_URL + "/h5/team/rule.html";
}
