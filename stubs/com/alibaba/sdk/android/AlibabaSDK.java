// Stand-in for the Alibaba (Baichuan) SDK entry point com.alibaba.sdk.android.AlibabaSDK: init answers
// its callback on the main thread, getService hands out the services this stand-in provides
// (MediaService, which stores uploads in a folder the backend stand-in serves).
package com.alibaba.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.media.MediaService;

public class AlibabaSDK {
    private static volatile boolean initialized;
    private static final MediaService MEDIA_SERVICE = new MediaService();

    /**
     * This stub ignores context and never calls onFailure, unlike the real SDK, which can.
     */
    public static void asyncInit(Context context, final InitResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /** The service of that type, or null when the SDK has none. */
    public static <T> T getService(Class<T> type) {
        if (type == MediaService.class) {
            return type.cast(MEDIA_SERVICE);
        }
        return null;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
