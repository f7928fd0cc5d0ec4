// Stand-in for the OpenIM tcms EnvManager: the push-channel environment, the same one YWEnvManager
// names (system property "zebra.im.env", ONLINE by default).
package com.alibaba.tcms.env;

import android.content.Context;

public class EnvManager {
    private static final EnvManager INSTANCE = new EnvManager();

    public static EnvManager getInstance() {
        return INSTANCE;
    }

    public TcmsEnvType getCurrentEnvType(Context context) {
        return TcmsEnvType.valueOf(YWEnvManager.getEnv(context).name());
    }
}
