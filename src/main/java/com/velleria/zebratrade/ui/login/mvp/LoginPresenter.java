/*
 * Runs the SMS code, login and logout requests of UserModel and reports each outcome to a
 * LoginView. Every request adds its subscription to the base presenter's set, so unsubscribe
 * cancels all pending calls. Each failure reaches the view through showMessage with the id of the
 * control that started it, using the server's message when the error is a ResultException and a
 * fixed text otherwise.
 */
package com.velleria.zebratrade.ui.login.mvp;

import com.velleria.zebratrade.R;
import com.velleria.zebratrade.data.entities.UserInfoBean;
import com.velleria.zebratrade.data.http.exception.ResultException;
import com.velleria.zebratrade.data.model.UserModel;
import com.velleria.zebratrade.ui.base.BasePresenter;
import com.velleria.zebratrade.util.UserSession;

import rx.Subscriber;

public class LoginPresenter extends BasePresenter {

    private UserModel model;
    private LoginView view;


    public LoginPresenter(LoginView view) {
        model = new UserModel();
        this.view = view;
    }

    public void sendAuthCode(String phone) {
        getSubscriptions().add(model.verifyPhone(phone).
                subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ResultException){
                            view.showMessage(R.id.btn_authcode,((ResultException) e).getErrorMsg());
                        }else {
                            view.showMessage(R.id.btn_authcode,"获取验证码失败");
                        }
                    }

                    @Override
                    public void onNext(Boolean o) {
                        onVerifyResult(o);
                    }

                    // A false result from verifyPhone is reported the same way as an error.
                    public void onVerifyResult(Boolean success) {
                        if (success){
                            view.onSmsSent();
                        }else {
                            view.showMessage(R.id.btn_authcode,"获取验证码失败");
                        }
                    }
                }));
    }

    public void login(String phone, String code) {
        getSubscriptions().add(model.login(phone, code).subscribe(new Subscriber<UserInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ResultException){
                    view.showMessage(R.id.input_login,((ResultException) e).getErrorMsg());
                }else {
                    view.showMessage(R.id.input_login,"登录失败");
                }
            }

            @Override
            public void onNext(UserInfoBean result) {
                onLoginResult(result);
            }

            public void onLoginResult(UserInfoBean result) {
                // A null user counts as failure; otherwise the session is stored before the view
                // is notified.
                if (result==null){
                    view.showMessage(R.id.input_login,"登录失败");
                }else {
                    UserSession.login(result);
                    view.onLoginSuccess();
                }
            }
        }));
    }

    public void logout(String token) {
        // Logout first checks the token with the server; local session state changes only on a
        // true answer.
        getSubscriptions().add(model.checkToken(token).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ResultException){
                    view.showMessage(R.id.btn_logout,((ResultException) e).getErrorMsg());
                }else {
                    view.showMessage(R.id.btn_logout,"退出登录失败");
                }
            }

            @Override
            public void onNext(Boolean aBoolean) {
                onLogoutResult(aBoolean);
            }

            public void onLogoutResult(Boolean aBoolean) {
                if (aBoolean){
                    // The session is cleared before onLogoutSuccess, so the view navigates with no
                    // user logged in.
                    UserSession.logout();
                    view.onLogoutSuccess();
                }else {
                    view.showMessage(R.id.btn_logout,"退出登录失败");
                }
            }
        }));
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        // After this, sendAuthCode, login and logout need a new presenter, since model is null.
        model = null;
    }

}
