/*
 * Callbacks a login screen receives as the login flow moves forward or fails.
 */
package com.velleria.zebratrade.ui.login.mvp;

public interface ILoginView {
    void onGotAuthCode();

    void onLoginSuccess();

    void onLogout();

    void onError(int viewId, String msg);
}
