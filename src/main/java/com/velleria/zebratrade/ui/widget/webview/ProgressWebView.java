/*
 * Adds a thin horizontal progress bar over the top of a ZebraJSWebView. The bar is driven by its
 * own WebChromeClient and follows the scroll offset, so it stays at the top of the visible area.
 * Only ZebraWebViewClient instances are accepted as the web view client.
 */
package com.velleria.zebratrade.ui.widget.webview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.velleria.common.util.DensityUtil;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.ui.web.ZebraWebViewClient;

public class ProgressWebView extends ZebraJSWebView {

    private ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The horizontal style gives a determinate bar that setProgress can fill from 0 to 100.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The bar is 3 dp tall and as wide as the view, placed absolutely at x 0, y 0;
        // onScrollChanged later moves that position.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 3), 0, 0));
        progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.progressbar_bg));
        addView(progressBar);
        // Any later setWebChromeClient call replaces this client, and the bar then stops updating.
        setWebChromeClient(new ProgressChromeClient());
    }

    public class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; any lower value shows it again, so a new page load brings
            // it back.
            if (newProgress == 100) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(client);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The bar's absolute position is set to the new scroll offset, so it stays pinned to the
        // top edge of the visible area instead of scrolling away with the content.
        AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        layoutParams.x = l;
        layoutParams.y = t;
        progressBar.setLayoutParams(layoutParams);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Any client that is not a ZebraWebViewClient, including a plain WebViewClient or null,
        // throws a RuntimeException instead of being installed.
        if (ZebraWebViewClient.class.isInstance(client)) {
            super.setWebViewClient(client);
        } else {
            throw new RuntimeException("必须使用 ZebraWebViewClient");
        }
    }
}
