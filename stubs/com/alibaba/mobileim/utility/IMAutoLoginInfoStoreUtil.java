// Stand-in for OpenIM's IMAutoLoginInfoStoreUtil: the account of the last successful IM login, kept
// in the app's SharedPreferences (through the Application given to SysUtil or YWAPI) until logout.
package com.alibaba.mobileim.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.wxlib.util.SysUtil;

public class IMAutoLoginInfoStoreUtil {
    private static final String PREFS = "openim_auto_login";

    public static String getLoginUserId() {
        SharedPreferences p = prefs();
        return p == null ? null : p.getString("userId", null);
    }

    public static String getAppkey() {
        SharedPreferences p = prefs();
        return p == null ? null : p.getString("appKey", null);
    }

    public static void save(String userId, String appKey) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putString("userId", userId).putString("appKey", appKey).apply();
        }
    }

    public static void clear() {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().clear().apply();
        }
    }

    private static SharedPreferences prefs() {
        Context c = SysUtil.getApplication();
        if (c == null) {
            c = YWAPI.getApplication();
        }
        return c == null ? null : c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
