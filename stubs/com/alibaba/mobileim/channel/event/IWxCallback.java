// Stand-in for OpenIM's IWxCallback: the answer of an IM call (login, logout, send).
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {
    void onSuccess(Object... result);

    void onProgress(int progress);

    void onError(int code, String info);
}
