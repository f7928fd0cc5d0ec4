/*
 * Application class that sets up shared state and third-party SDKs each time a process starts.
 * onCreate first stores the instance so the static context getters work. It then resolves the
 * channel and session constants, which must happen before the analytics init that reads
 * AppConstants.channel. IM starts in every process except the TCMS service process. The Alibaba
 * SDK and share-platform setup run only in the process named after the package.
 */
package com.velleria.zebratrade.base;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.wxlib.util.SysUtil;
import com.velleria.common.umeng.statistic.UmengAnalytics;
import com.velleria.common.util.ProcessUtils;
import com.velleria.zebratrade.app.AppInitializer;
import com.velleria.zebratrade.thirdpart.leakcanary.LeakcanaryHelper;
import com.velleria.zebratrade.constant.AppConstants;
import com.velleria.zebratrade.data.http.cookie.CookieHelper;
import com.velleria.zebratrade.sdk.alibaba.AlibabaInitializer;
import com.velleria.zebratrade.im.ImManager;
import com.velleria.zebratrade.util.UserSession;
import com.umeng.socialize.PlatformConfig;

public class InsureApplication extends MultiDexApplication {
    /**
     * Set at the start of onCreate. Before that, getApplication returns null and getAppContext
     * throws.
     */
    private static InsureApplication instance;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initConstants();
        SysUtil.setApplication(this);

        // Both perf logs measure from this one start time, so the second figure is cumulative and
        // includes the IM init.
        long time = System.currentTimeMillis();
        //init IM
        if (!isServiceProcess(this)) {
            ImManager.init(this);
        }
        Log.e("perf", "initYWSDK cost : " + (System.currentTimeMillis() - time));

        //百川Sdk
        String processName = getApplication().getPackageName();
        // Every process of the app runs onCreate, but only the one whose name equals the package
        // name initialises the Alibaba SDK.
        if (ProcessUtils.isCurrentProcess(this, processName)) {
            initAlibabaSdk(this);
        }
        Log.e("perf", "AlibabaSDK cost : " + (System.currentTimeMillis() - time));

        initOptional();

        //init 各种第三方sdk
        AppInitializer.getInstance().init(this);
        //初始化友盟
        initUmeng();
    }

    private void initOptional() {
        LeakcanaryHelper.getInstance().install(this);
    }

    private void initConstants() {
        // Must run before initUmeng, which passes this channel to analytics.
        AppConstants.channel = ChannelUtils.getChannel(this);
        CookieHelper.initAppHeaders(this);
        UserSession.init(this);
    }

    private void initUmeng() {
        UmengAnalytics.init(this, "YOUR_UMENG_APP_KEY", AppConstants.channel);
    }

    private void initAlibabaSdk(Application application) {
        AlibabaInitializer.getInstance().init(this);

        // Initialisation finishes asynchronously and the callback only logs the outcome, so
        // startup does not wait for it.
        AlibabaSDK.asyncInit(this, new InitResultCallback() {
            @Override
            public void onSuccess() {
                Log.e("百川sdk init", "-----initTaeSDK----onSuccess()-------");
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e("百川sdk init", "-------onFailure----msg:" + msg + "  code:" + code);
            }
        });

        // Share-platform keys are configured only inside this main-process path.
        initPlatformConfig();
    }

    private void initPlatformConfig() {
        //微信 appid appsecret
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID",
                "YOUR_WEIXIN_APP_SECRET");

        //腾讯
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    private boolean isServiceProcess(Context context) {
        SysUtil.setApplication(context);
        //判断是否TCMSSevice进程
        if (SysUtil.isTCMSServiceProcess(context)) {
            return true;
        } else {
            return false;
        }
    }

    public static Context getAppContext() {
        return getApplication().getApplicationContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static Application getApplication() {
        return instance;
    }


}
