// Stand-in for OpenIM's YWIMCore: the login state of one kit's account.
package com.alibaba.mobileim;

import com.alibaba.mobileim.login.YWLoginState;

public class YWIMCore {
    private final String userId;
    private volatile YWLoginState loginState = YWLoginState.idle;

    YWIMCore(String userId) {
        this.userId = userId;
    }

    public YWLoginState getLoginState() {
        return loginState;
    }

    public String getLoginUserId() {
        return userId;
    }

    void setLoginState(YWLoginState state) {
        this.loginState = state;
    }
}
