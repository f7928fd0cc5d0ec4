// Stand-in for the OpenIM tcms YWEnvManager: the IM environment the app runs against. It is the
// one named by the system property "zebra.im.env" (ONLINE, PRE or TEST), ONLINE by default as in the SDK.
package com.alibaba.tcms.env;

import android.content.Context;

public class YWEnvManager {
    public static YWEnvType getEnv(Context context) {
        return YWEnvType.valueOf(System.getProperty("zebra.im.env", "ONLINE"));
    }
}
