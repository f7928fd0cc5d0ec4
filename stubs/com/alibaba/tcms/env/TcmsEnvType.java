// Stand-in for the OpenIM tcms TcmsEnvType: the push-channel server environment.
package com.alibaba.tcms.env;

public enum TcmsEnvType {
    ONLINE, PRE, TEST
}
