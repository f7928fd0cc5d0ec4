// Stand-in for OpenIM's YWAPI: the SDK entry point. It keeps the Application and app key given to
// init() and one kit (YWIMKit) per account and app key; the last kit made is the default one.
package com.alibaba.mobileim;

import android.app.Application;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class YWAPI {
    private static Application application;
    private static String appKey;
    private static boolean sdkLogOutput = true;
    private static final Map<String, YWIMKit> KITS = new LinkedHashMap<String, YWIMKit>();
    private static YWIMKit lastKit;

    public static void init(Application app, String key) {
        application = app;
        appKey = key;
    }

    public static void enableSDKLogOutput(boolean enable) {
        sdkLogOutput = enable;
    }

    public static synchronized YWIMKit getIMKitInstance(String userId, String key) {
        String k = key + "/" + userId;
        YWIMKit kit = KITS.get(k);
        if (kit == null) {
            kit = new YWIMKit(userId, key);
            KITS.put(k, kit);
        }
        lastKit = kit;
        return kit;
    }

    /** The kit made last, or null when none was made. */
    public static synchronized YWIMKit getIMKitInstance() {
        return lastKit;
    }

    /** The Application given to init(), or null before it. */
    public static Application getApplication() {
        return application;
    }

    public static String getAppKey() {
        return appKey;
    }

    static synchronized List<YWIMKit> kitsOf(String userId) {
        List<YWIMKit> list = new ArrayList<YWIMKit>();
        for (YWIMKit kit : KITS.values()) {
            if (kit.getUserId().equals(userId)) {
                list.add(kit);
            }
        }
        return list;
    }

    static synchronized void resetKits() {
        KITS.clear();
        lastKit = null;
    }
}
