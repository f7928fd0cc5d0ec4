package com.velleria.zebratrade.ui.base;

/**
 * 异常处理
 */
public interface ErrorCallback {
    /**
     * 错误信息的回调方法
     *
     * @param errorCode    错误码
     * @param errorMessage 错误信息
     */
    void onError(int errorCode, String errorMessage);
}
