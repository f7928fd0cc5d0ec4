/*
 * Callbacks through which LoginPresenter reports messages and request results to a screen.
 */
package com.velleria.zebratrade.ui.login.mvp;

public interface LoginView {
    void showMessage(int id,String text);

    void onSmsSent();

    void onLoginSuccess();

    void onLogoutSuccess();

}
