// Stand-in for Umeng social share's ShareAction: share() hands the content to the chosen platform
// the way the share service does. Every share is recorded in ShareAction.SHARES (a run reads what was
// shared there), then the listener is called back on the main thread: onResult when the platform's
// app is installed (SMS always), onError otherwise.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareAction {

    /** Every share() in order. */
    public static final List<ShareAction> SHARES = Collections.synchronizedList(new ArrayList<ShareAction>());

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private String title;
    private String text;
    private String targetUrl;
    private UMImage media;
    private boolean delivered;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public void share() {
        delivered = platform != null && UMShareAPI.isInstalled(activity, platform);
        SHARES.add(this);
        final UMShareListener l = listener;
        if (l == null) {
            return;
        }
        // onCancel is never called here; with the SDK it comes when the user backs out of the
        // platform's share screen.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (delivered) {
                    l.onResult(platform);
                } else {
                    l.onError(platform, new IllegalStateException("未安装" + platform + "客户端"));
                }
            }
        });
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public UMImage getMedia() {
        return media;
    }

    /** True when the platform took the share (its app is installed, or SMS). */
    public boolean isDelivered() {
        return delivered;
    }
}
