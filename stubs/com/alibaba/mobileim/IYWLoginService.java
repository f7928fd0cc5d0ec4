// Stand-in for OpenIM's IYWLoginService: logs a kit's account in and out of the in-memory OpenIM
// server stand-in (OpenIMServer); the answer comes on the main thread. A successful login is kept
// as the auto-login info (IMAutoLoginInfoStoreUtil) until logout.
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.utility.IMAutoLoginInfoStoreUtil;

public class IYWLoginService {
    private final YWIMKit kit;

    IYWLoginService(YWIMKit kit) {
        this.kit = kit;
    }

    public void login(final YWLoginParam param, final IWxCallback callback) {
        kit.getIMCore().setLoginState(YWLoginState.logining);
        OpenIMServer.post(new Runnable() {
            @Override
            public void run() {
                int code;
                if (param == null || !kit.getUserId().equals(param.getUserId())) {
                    code = OpenIMServer.ERROR_WRONG_KIT;
                } else {
                    code = OpenIMServer.checkLogin(param.getUserId(), param.getPassword());
                }
                if (code != 0) {
                    kit.getIMCore().setLoginState(YWLoginState.fail);
                    if (callback != null) {
                        callback.onError(code, code == OpenIMServer.ERROR_WRONG_PASSWORD ? "密码错误"
                                : code == OpenIMServer.ERROR_EMPTY_ACCOUNT ? "帐号为空" : "帐号与IMKit不一致");
                    }
                    return;
                }
                kit.getIMCore().setLoginState(YWLoginState.success);
                IMAutoLoginInfoStoreUtil.save(kit.getUserId(), kit.getAppKey());
                if (callback != null) {
                    callback.onSuccess();
                }
                // Messages that came while offline now count.
                kit.onConversationsChanged(true);
            }
        });
    }

    public void logout(final IWxCallback callback) {
        OpenIMServer.post(new Runnable() {
            @Override
            public void run() {
                kit.getIMCore().setLoginState(YWLoginState.idle);
                IMAutoLoginInfoStoreUtil.clear();
                if (callback != null) {
                    callback.onSuccess();
                }
                kit.onConversationsChanged(true);
            }
        });
    }
}
