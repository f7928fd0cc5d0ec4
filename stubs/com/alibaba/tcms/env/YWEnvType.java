// Stand-in for the OpenIM tcms YWEnvType: the IM server environment.
package com.alibaba.tcms.env;

public enum YWEnvType {
    ONLINE, PRE, TEST
}
