package com.velleria.zebratrade.data.base;

/**
 * A view that can show an error code together with a message.
 */
public interface IErrorView extends IView {
    /**
     * show some error info
     *
     * @param code error code
     * @param msg  error msg
     */
    void showError(final int code, String msg);
}
