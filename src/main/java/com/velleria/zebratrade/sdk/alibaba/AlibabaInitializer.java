package com.velleria.zebratrade.sdk.alibaba;

import android.app.Application;

/**
 * 百川SDK的初始化入口，在 AlibabaSDK.asyncInit 之前由 InsureApplication 调用（只在主进程）。
 */
public class AlibabaInitializer {

    private Application application;

    private AlibabaInitializer() {
    }

    private static class InstanceHolder {
        private static final AlibabaInitializer INSTANCE = new AlibabaInitializer();
    }

    public static AlibabaInitializer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Keeps the application for the SDK services; a second call replaces it.
     */
    public void init(Application application) {
        // The stored application is replaced on each call.
        this.application = application;
    }
}
