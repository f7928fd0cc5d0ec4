/*
 * Configures a ZebraWebView for script-driven pages and forwards the schemas and actions it
 * receives to a single optional observer. Every constructor runs initSettings, which stores the
 * context, sets caching, DOM storage, zoom, viewport and user agent, takes focus, and sets scroll
 * bar behaviour. On debuggable builds running API 19 or later, it also turns on remote content
 * debugging. Callbacks received before setJsObserver is called, or while the observer is null, are
 * dropped.
 */
package com.velleria.zebratrade.ui.widget.webview;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.velleria.common.jsinteract.ZebraAction;
import com.velleria.common.schema.ZebraSchema;
import com.velleria.common.util.LogUtils;

public class ZebraJSWebView extends ZebraWebView {

    /**
     * Stored by initSettings and used there to find the application cache directory.
     */
    protected Context context;

    public ZebraJSWebView(Context context) {
        super(context);
        // Each constructor defers to the matching super constructor first, so the settings apply
        // to an already-built view.
        initSettings(context);
    }

    public ZebraJSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings(context);
    }

    public ZebraJSWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings(context);
    }

    public ZebraJSWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initSettings(context);
    }

    private void initSettings(Context context) {
        this.context = context;
        LogUtils.debug("ZebraJSWebView", "Start WebPage :" + this.getClass());

        WebSettings webSetting = this.getSettings();
        // LOAD_DEFAULT follows normal HTTP cache rules instead of forcing the cache or the
        // network.
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setSavePassword(false);
        webSetting.setSupportZoom(true);
        webSetting.setTextSize(WebSettings.TextSize.NORMAL);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDomStorageEnabled(true);

        // 8 * 1024 * 1024 = 8388608 bytes for the application cache.
        webSetting.setAppCacheMaxSize(8 * 1024 * 1024); // 缓存最多可以有8M
        // The application context's cache directory is used, so the cache does not depend on the
        // context passed in.
        String appCachePath = this.context.getApplicationContext().getCacheDir().getAbsolutePath(); // 设置缓存路径
        webSetting.setAppCachePath(appCachePath);
        webSetting.setAllowFileAccess(true); // 可以读取文件缓存(manifest生效)
        webSetting.setAppCacheEnabled(true);
        // The agent string is built from the settings object after the other settings are applied.
        webSetting.setUserAgentString(buildUserAgent(webSetting));
        //设置获取到焦点，否关不能响应input点击事件（输入）
        this.requestFocus();
        this.setHorizontalScrollBarEnabled(false);
        this.setScrollbarFadingEnabled(true);
        this.setVerticalScrollBarEnabled(true);
        this.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        // Overscroll glow and bounce are turned off on API 9 and later.
        if (Build.VERSION.SDK_INT >= 9) {
            this.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        // 开启chrome调试
        if (Build.VERSION.SDK_INT >= 19) {// kitkat(4.4)
            // Debugging is enabled only when the app's FLAG_DEBUGGABLE bit is set.
            if ( ( context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE ) != 0 )
                setWebContentsDebuggingEnabled(true);
        }
    }

    @Override
    public void handleSchema(ZebraSchema schema) {
        // With no observer set, the schema is ignored.
        if(jsObserver != null) {
            jsObserver.onSchema(schema);
        }
    }

    @Override
    public String handleAction(ZebraAction action) {
        if(jsObserver != null) {
            jsObserver.onAction(action);
        }
        // Returns "" whether or not an observer exists or what it does with the action.
        return "";
    }

    /**
     * Package-private and null until setJsObserver is called; only one observer is kept, and each
     * call replaces the previous one.
     */
    JsObserver jsObserver;

    public void setJsObserver(JsObserver observer) {
        this.jsObserver = observer;
    }

    /**
     * Receives the schemas and actions that the web view's handlers forward.
     */
    public interface JsObserver{
        void onSchema(ZebraSchema schema);

        void onAction(ZebraAction action);
    }
}
