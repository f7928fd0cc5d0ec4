/*
 * An abstract WebView that turns on JavaScript, turns off zoom and exposes a bridge object to page
 * scripts under the name "zebra". Each script call is dropped unless the current page's host
 * matches the host of HttpConstant.WEB_URL. Accepted calls are parsed into a schema or an action
 * and passed to the subclass hooks handleSchema or handleAction. The bridge reads pageUrl from a
 * thread other than the one that writes it, so the field is volatile.
 */
package com.velleria.zebratrade.ui.widget.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.velleria.common.jsinteract.ActionParser;
import com.velleria.common.jsinteract.ZebraAction;
import com.velleria.common.schema.SchemaDispatcher;
import com.velleria.common.schema.ZebraSchema;
import com.velleria.common.util.LogUtils;
import com.velleria.zebratrade.constant.HttpConstant;

public abstract class ZebraWebView extends WebView {

	/**
	 * Every constructor creates this bridge once, through initWebView.
	 */
	protected AbsClientCallback jsCallback;

	/**
	 * The page being shown, set by ZebraWebViewClient as each page starts; only pages on the app's
	 * own web host may call the handlers.
	 */
	public volatile String pageUrl;

	public ZebraWebView(Context context) {
		super(context);
		// The bridge is registered right after super, before any page can load.
		initWebView();
	}

	public ZebraWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWebView();

	}

	public ZebraWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWebView();

	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public ZebraWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initWebView();
	}


	/**
	 * 生成UA
	 * 
	 * @return 返回的 UA 类似 'Mozilla/5.0 (Linux; Android 4.1.1; Nexus 4  Build/JRO03S) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.166  Mobile Safari/535.19 ZebraTrade/1.1.10'
	 */
	public static String buildUserAgent(WebSettings webSettings) {
		// 获取到默认的User-Agent
		String oldUserAgent = webSettings.getUserAgentString();
		// 获取用户自定义代理字符串
		StringBuilder ua = getCustomUserAgent();
		// 在原有的 user-agent 后添加自定义标记
		return (oldUserAgent + " " + ua.toString()).trim();
	}

    @NonNull
    public static StringBuilder getCustomUserAgent() {
        // A new builder is made on each call, so callers can append to it without changing later
        // results.
        StringBuilder ua = new StringBuilder("ZebraTrade");
        ua.append("/");
        ua.append("1.1.10");
        return ua;
    }


    /**
	 * 定制 WebView 的一些常用设置
	 */
	private void initWebView() {
		WebSettings webSettings = getSettings();
		webSettings.setJavaScriptEnabled(true);			// 启用 JavaScript 支持
        webSettings.setSupportZoom(false);

        jsCallback = new AbsClientCallback();

        // Page scripts call the bridge as the global object zebra, for example
        // zebra.callBackNative(text).
        this.addJavascriptInterface(jsCallback, "zebra");
	}

	public abstract void handleSchema(ZebraSchema schema);

    public abstract String handleAction(ZebraAction action);

	/**
	 * Only hosts are compared, so scheme, port and path are ignored. A null pageUrl fails the
	 * check, and so does a URL with no host, because Uri.getHost returns null for it.
	 */
	boolean isOwnPage() {
		String host = Uri.parse(HttpConstant.WEB_URL).getHost();
		return pageUrl != null && host != null && host.equals(Uri.parse(pageUrl).getHost());
	}

    /**
     * WebView runs these methods on a background thread, so the subclass hooks also run there.
     */
    private class AbsClientCallback {
		@Keep
		@JavascriptInterface
		public void callBackClient(String content) {
			LogUtils.debug("ZebraWebView", "callBackClient: content = " + content);
			// The check runs before parsing, so content from other pages is never parsed.
			if (!isOwnPage()) {
				return;
			}
			ZebraSchema schema = SchemaDispatcher.parse(content);
			handleSchema(schema);
		}

        @Keep
        @JavascriptInterface
        public String callBackNative(String content) {
			LogUtils.debug("ZebraWebView", "callBackNative: content = " + content);
			if (!isOwnPage()) {
				// A rejected call gives the script an empty string. An accepted call gives it
				// whatever handleAction returns.
				return "";
			}
			ZebraAction action = ActionParser.parse(content);
			String result = handleAction(action);
			return result;
        }
	}
}
