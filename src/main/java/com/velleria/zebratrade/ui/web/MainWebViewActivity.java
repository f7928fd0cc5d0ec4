/*
 * Shows a web page in a ProgressWebView, taking the URL from the launching Intent's "url" extra.
 * JavaScript, DOM storage, database, app cache and file access are switched on for the page. Each
 * time a page finishes loading, its title becomes the toolbar title. The back key steps back
 * through the WebView history before it leaves the activity. Schemas raised by page script are
 * dispatched through SchemaHandler; for a share schema that carries a callback action, that action
 * is loaded back into the same WebView.
 */
package com.velleria.zebratrade.ui.web;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.velleria.common.jsinteract.ZebraAction;
import com.velleria.common.schema.SchemaDispatcher;
import com.velleria.common.schema.ZebraSchema;
import com.velleria.common.schema.args.SchemaArgs;
import com.velleria.common.schema.args.ShareArgs;
import com.velleria.common.util.StringUtils;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.common.schema.SchemaHandler;
import com.velleria.zebratrade.ui.widget.webview.ProgressWebView;
import com.velleria.zebratrade.ui.widget.webview.ZebraJSWebView;

public class MainWebViewActivity extends BaseActivity implements ZebraJSWebView.JsObserver {

    private ProgressWebView webView;

    private Context context;

    private String url;

    /**
     * Runs the base ZebraWebViewClient handling first, then copies the finished page's title into
     * the toolbar.
     */
    private WebViewClient webViewClient = new ZebraWebViewClient(this) {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            setToolbarTitleText(view.getTitle());
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 检查屏幕方向
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because the ButterKnife binding and findViewById below
        // look up views in it.
        setContentView(R.layout.webview_layout);
        initToolbar();
        setToolbarTitleWithColor(R.string.app_name, R.color.basicinfoItemTextColor);
        ButterKnife.bind(this);
        context = this;
        webView = (ProgressWebView) findViewById(R.id.banma_webview);
        // The key must match the one written by start().
        url = getIntent().getStringExtra("url");
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true); // 启用js
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setAllowFileAccess(true);// 设置允许访问文件数据
        webView.getSettings().setAppCacheEnabled(true);//设置是否开启 H5 (AppCache) 缓存功能
        webView.getSettings().setDomStorageEnabled(true); //开启localstorage
        webView.getSettings().setDatabaseEnabled(true);
        // Registered before loadUrl so that this activity is already the JsObserver when the first
        // page loads.
        webView.setJsObserver(this);
        webView.loadUrl(url);

    }

    //设置回退
    //覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key only while the WebView has history to return to; any other key,
        // and back on the first page, falls through to the base activity handling.
        boolean isGo = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {     //表示按返回键 时的操作
            webView.goBack();   //后退
            isGo = true;    //已处理
        } else //如果没有回退，则关闭当前activity
            isGo = super.onKeyDown(keyCode, event);
        return isGo;
    }


    /**
     * Puts the URL under the "url" extra, which onCreate reads back.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.setClass(context, MainWebViewActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onSchema(ZebraSchema schema) {
        // Each schema gets a new SchemaHandler built from this context and the schema's own
        // arguments. The callback acts only on ShareArgs and loads a non-empty callback action
        // into the WebView; other argument types, a null callback or an empty action are ignored.
        SchemaDispatcher.dispatch(schema, new SchemaHandler(context, new SchemaHandler.SchemaCallback(schema.getSchemaArgs()) {
            @Override
            public void handle(SchemaArgs args) {
                if (args instanceof ShareArgs) {
                    ShareArgs shareArgs = (ShareArgs) args;
                    ShareArgs.CallbackMethod callback = shareArgs.callback;
                    if (callback != null) {
                        if (StringUtils.isNotEmpty(callback.action)) {
                            webView.loadUrl(callback.action);
                        }
                    }
                }
            }
        },null));
    }

    @Override
    public void onAction(ZebraAction zebraAction) {
    }
}
