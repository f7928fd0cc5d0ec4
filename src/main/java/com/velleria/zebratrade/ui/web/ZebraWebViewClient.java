/*
 * Keeps a ZebraWebView's pageUrl field equal to the URL of the page that most recently started
 * loading; any other WebView gets only the default WebViewClient handling.
 */
package com.velleria.zebratrade.ui.web;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velleria.zebratrade.ui.widget.webview.ZebraWebView;

/**
 * 内置浏览器使用的WebViewClient，ProgressWebView只接受此类型
 */
public class ZebraWebViewClient extends WebViewClient {

    protected Activity activity;

    public ZebraWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The instanceof guard lets this client be attached to a plain WebView without a
        // ClassCastException.
        if (view instanceof ZebraWebView) {
            ((ZebraWebView) view).pageUrl = url;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}
