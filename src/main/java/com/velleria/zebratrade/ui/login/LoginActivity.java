/*
 * Login screen that hands the trimmed phone number and code to LoginPresenter, which reports back
 * through the LoginView callbacks. After an SMS is sent, the code button runs a 60-second
 * countdown driven by an Rx interval on the main thread. After login, it syncs cookies and starts
 * a chat login whose result is only logged. It then closes without waiting for that chat login.
 */
package com.velleria.zebratrade.ui.login;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velleria.common.umeng.statistic.UmengAnalytics;
import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.http.cookie.CookieHelper;
import com.velleria.zebratrade.im.ImManager;
import com.velleria.zebratrade.thirdpart.umeng.UmengEvent;
import com.velleria.zebratrade.ui.login.mvp.LoginPresenter;
import com.velleria.zebratrade.ui.login.mvp.LoginView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 手机号 + 短信验证码登录
 */
public class LoginActivity extends BaseActivity implements LoginView {
    private static final String TAG = "LoginActivity";
    /**
     * 验证码重发倒计时（秒）
     */
    private static final int CODE_COUNTDOWN = 60;

    @BindView(R.id.input_phone)
    EditText inputPhone;
    @BindView(R.id.input_code)
    EditText inputCode;
    @BindView(R.id.btn_authcode)
    TextView btnAuthCode;
    @BindView(R.id.input_login)
    Button btnLogin;

    private LoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initToolbar();
        setToolbarTitleWithColor(R.string.title_login, R.color.basicinfoItemTextColor);
        // Fields must be bound before any click handler or callback reads them.
        ButterKnife.bind(this);
        presenter = new LoginPresenter(this);
    }

    @OnClick(R.id.btn_authcode)
    void clickAuthCode() {
        UmengAnalytics.onEvent(this, UmengEvent.login_clickGetAuthCode);
        // Leading and trailing spaces are trimmed before the number reaches the presenter.
        presenter.sendAuthCode(inputPhone.getText().toString().trim());
    }

    @OnClick(R.id.input_login)
    void clickLogin() {
        UmengAnalytics.onEvent(this, UmengEvent.login_clickLogin);
        presenter.login(inputPhone.getText().toString().trim(), inputCode.getText().toString().trim());
    }

    @Override
    public void showMessage(int id, String text) {
        // The id argument is ignored; only the text is shown.
        ToastHelper.showToast(this, text);
    }

    /**
     * 验证码已发出：按钮倒计时，结束后可重新获取
     */
    @Override
    public void onSmsSent() {
        // The button is disabled at once, before the first tick arrives.
        btnAuthCode.setEnabled(false);
        // Ticks 0 to 60 are taken, 61 values, and mapped to remaining seconds 60 down to 0: tick 0
        // gives 60 and tick 60 gives 0. bindToLifecycle ends the countdown along with the
        // activity, so no tick reaches a destroyed view.
        Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .take(CODE_COUNTDOWN + 1)
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long tick) {
                        return CODE_COUNTDOWN - tick.intValue();
                    }
                })
                .filter(InstanceOfFilter.ofType(Integer.class))
                .compose(this.<Integer>bindToLifecycle())
                .subscribe(LoginCodeAction.create(this));
    }

    static void handleCode(LoginActivity activity, Integer seconds) {
        // Any value above 0 shows the countdown, for example 42 gives 42s后重新获取. Zero or below
        // re-enables the button with its normal label.
        if (seconds > 0) {
            activity.btnAuthCode.setEnabled(false);
            activity.btnAuthCode.setText(seconds + "s后重新获取");
        } else {
            activity.btnAuthCode.setEnabled(true);
            activity.btnAuthCode.setText(R.string.login_get_code);
        }
    }

    /**
     * The presenter has saved the session: sync cookies, log in to chat, close.
     */
    @Override
    public void onLoginSuccess() {
        // Cookies are synced first, then the chat login is started. finish() does not wait for the
        // chat login, and its result is only logged.
        CookieHelper.syncCookies(this);
        ImManager.login(this, new ImManager.LoginCallback() {
            @Override
            public void onSuccess2() {
                Log.d(TAG, "im login success");
            }

            @Override
            public void onFailure(String error) {
                Log.w(TAG, "im login failed: " + error);
            }
        });
        finish();
    }

    @Override
    public void onLogoutSuccess() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is null if onCreate did not get as far as creating it.
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }
}
