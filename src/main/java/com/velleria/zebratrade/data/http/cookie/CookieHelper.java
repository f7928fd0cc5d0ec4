/*
 * Keeps one process-wide map of cookie names to values, turns it into a cookie string or a copied
 * map, and writes it into the WebView cookie store. initAppHeaders fills the fixed entries;
 * buildCookieString and getCookies each refresh the _WYB_TOKEN entry from the current user session
 * first, so the token is read at the time of use. syncCookies writes the map to three configured
 * hosts, and clearCookies empties the WebView store while leaving the map as it is.
 */
package com.velleria.zebratrade.data.http.cookie;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;

import com.velleria.common.util.LogUtils;
import com.velleria.zebratrade.constant.AppConstants;
import com.velleria.zebratrade.constant.HttpConstant;
import com.velleria.zebratrade.util.UserSession;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CookieHelper {

    /**
     * ConcurrentHashMap lets threads read and put at the same time; it rejects null keys and
     * values, so every value passed to putCookie must be non-null or a NullPointerException is
     * thrown.
     */
    public static final Map<String, String> cookies = new ConcurrentHashMap<String, String>();

    static public String buildCookieString(final Context context) {
        // Refreshing the token here means a login or logout since the last call is reflected in
        // the result.
        putCookie("_WYB_TOKEN", UserSession.getUserInfo().token);

        final StringBuilder sb = new StringBuilder();

        // Joins every entry as key=value followed by a semicolon, for example
        // _WYB_ALIVE=30;_WYB_PLATFORM=android; and the map gives no fixed order.
        for (Map.Entry<String, String> entry : cookies.entrySet()) {
            sb.append(entry.getKey()).append("=")
                    .append(entry.getValue()).append(";");
        }

        return sb.toString();
    }

    public static Map<String, String> getCookies(Context context) {
        putCookie("_WYB_TOKEN", UserSession.getUserInfo().token);

        // Returns a snapshot copy: later putCookie calls do not change it, and edits to it do not
        // reach the shared map.
        Map<String, String> map = new ConcurrentHashMap<>(cookies);
        return map;
    }

    /**
     * 初始化app全局Cookie
     */
    public static void initAppHeaders(Context mContext) {
        // Reads the versionName of this app's own package; if the lookup fails, the stack trace is
        // printed and AppConstants.appVersion keeps its earlier value.
        try {
            AppConstants.appVersion = mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Calling this again overwrites the same keys rather than adding duplicates;
        // AppConstants.appVersion and channel must be non-null by now.
        putCookie("_APP_VERSION", AppConstants.appVersion);
        putCookie("_WYB_ALIVE", "30");
        putCookie("_WYB_PLATFORM", "android");
        putCookie("_WYB_CHANNEL", AppConstants.channel);

        putCookie("_WYB_OPER_SYS_VERSION", "");
        putCookie("_WYB_MOBILE_TYPE", "");
        putCookie("_WYB_REQUEST_FROM", "zbi");
    }

    static public void putCookie(String key, String vlue) {
        // Replaces any existing value for the key.
        cookies.put(key, vlue);
    }

    /**
     * 同步cookie
     */
    public static void syncCookies(Context context){
        // Each of the three hosts gets the full map; every call refreshes the token and flushes
        // the store on its own.
        syncCookiesToUrl(context, HttpConstant.BASE_URL);
        syncCookiesToUrl(context, HttpConstant.WEB_URL);
        syncCookiesToUrl(context, HttpConstant.EXTRA_URL);
    }

    /**
     * 同步cookie到WebView
     */
    public static void syncCookiesToUrl(Context context, String url) {
        Context mContext = context.getApplicationContext();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        // If url cannot be parsed, cookies are set against HttpConstant.WEB_URL as given rather
        // than a bare host.
        String host = HttpConstant.WEB_URL;
        try {
            URL mUrl = new URL(url);
            // Keeps only the host, dropping scheme, port and path.
            host = mUrl.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        Map<String, String> cookieMap = getCookies(mContext);
        for (Map.Entry<String, String> entry : cookieMap.entrySet()) {
            // Sets each cookie one at a time with path=/ so it applies to every path on that host.
            cookieManager.setCookie(host, entry.getKey()+ "=" + entry.getValue() + ";path=/;");
        }

        // API 21 and later write the store to disk through flush; older versions use
        // CookieSyncManager, whose getInstance throws IllegalStateException unless createInstance
        // was called earlier.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * Removes every WebView cookie for all hosts, while the in-memory map stays, so a later
     * syncCookies writes it back.
     */
    public static void clearCookies(Context context) {
        Context mContext = context.getApplicationContext();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // removeAllCookies runs asynchronously and passes the callback whether any cookie was
            // removed; flush is called right away without waiting for that.
            cookieManager.removeAllCookies(new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    // The raw ValueCallback delivers an Object, cast to Boolean before logging.
                    logResult((Boolean)value);
                }

                public void logResult(Boolean aBoolean){
                    LogUtils.debug("CookieHelper", "Cookie removed: "+aBoolean);
                }
            });
            cookieManager.flush();
        }else{
            // Before API 21, a sync manager is created, all cookies and session cookies are
            // removed, then sync forces the change to be written.
            CookieSyncManager cookieSyncMngr =
                    CookieSyncManager.createInstance(mContext);
            cookieSyncMngr.startSync();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }
}
