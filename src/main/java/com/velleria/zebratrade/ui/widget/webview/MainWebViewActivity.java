/*
 * Shows a web page whose address arrives as the "url" extra of the launching intent, inside a
 * ProgressWebView with JavaScript, DOM storage, database and app cache enabled. naviTo builds that
 * intent, onCreate reads it and loads the page, the client copies each finished page's title into
 * the toolbar, and the back key steps through web history before leaving the activity.
 */
package com.velleria.zebratrade.ui.widget.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.ui.web.ZebraWebViewClient;

public class MainWebViewActivity extends BaseActivity {


    /**
     * Set once in onCreate from the "url" extra; null when the extra is absent.
     */
    private String url;

    /**
     * Overridden so the toolbar title follows navigation, updating only after the parent client
     * has handled the finished page.
     */
    private WebViewClient webViewClient = new ZebraWebViewClient(this){
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            String title = view.getTitle();

            customToolbarTitle(title);

        }
    };

    private ProgressWebView mJSWebView;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);

        initToolbar();
        // The app name stays as the title until the first page finishes loading.
        customToolbar(R.string.app_name, R.color.basicinfoItemTextColor);

        ButterKnife.bind(this);

        mContext = this;

        mJSWebView = (ProgressWebView) findViewById(R.id.banma_webview);

        url = getIntent().getStringExtra("url");;

        // Attached before loadUrl so the first page's finish also reaches the title update.
        mJSWebView.setWebViewClient(webViewClient);

        mJSWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mJSWebView.getSettings().setAllowFileAccess(true);
        mJSWebView.getSettings().setJavaScriptEnabled(true);
        mJSWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mJSWebView.getSettings().setAllowFileAccess(true);
        mJSWebView.getSettings().setAppCacheEnabled(true);
        mJSWebView.getSettings().setDomStorageEnabled(true);
        mJSWebView.getSettings().setDatabaseEnabled(true);



        mJSWebView.loadUrl(url);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With two pages in history, two back presses step back and a third reaches the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mJSWebView.canGoBack()) {
            mJSWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Puts the url under the same "url" key that onCreate reads.
     */
    public static void naviTo(Context shareContext, String url){
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.setClass(shareContext, MainWebViewActivity.class);
        shareContext.startActivity(intent);
    }
}
