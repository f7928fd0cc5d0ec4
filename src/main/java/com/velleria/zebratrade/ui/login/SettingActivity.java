/*
 * Settings screen that shows cache size and app version and offers about, clear cache, logout and
 * update check. onCreate sets the layout, builds the presenter, binds views, fills the labels and
 * then attaches one shared click listener that routes by view id. Logout goes through
 * LoginPresenter, which calls back onLogoutSuccess or showMessage; the presenter's subscriptions
 * are dropped in onDestroy.
 */
package com.velleria.zebratrade.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velleria.common.umeng.statistic.UmengAnalytics;
import com.velleria.common.util.AppUtils;
import com.velleria.common.util.FileUtils;
import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.http.cookie.CookieHelper;
import com.velleria.zebratrade.im.ImManager;
import com.velleria.zebratrade.ui.login.mvp.LoginPresenter;
import com.velleria.zebratrade.ui.login.mvp.LoginView;
import com.velleria.zebratrade.ui.update.UpdateCheckPresenter;
import com.velleria.zebratrade.util.ActivityNavigator;
import com.velleria.zebratrade.util.UserSession;

import java.io.File;

public class SettingActivity extends BaseActivity implements LoginView {

    @BindView(R.id.btn_about)
    RelativeLayout about;
    @BindView(R.id.btn_check_update)
    RelativeLayout btn_check_update;//检测更新
    @BindView(R.id.tvCurrentVersion)
    TextView tvCurrentVersion;//当前版本
    @BindView(R.id.btn_clear_cache)
    RelativeLayout cache;
    @BindView(R.id.btn_logout)
    Button logout;
    @BindView(R.id.label_cache_size)
    TextView cacheSize;

    private LoginPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initToolbar();
        setToolbarTitleWithColor(R.string.home_myself_setting,R.color.basicinfoItemTextColor);
        presenter = new LoginPresenter(this);
        // Views must be bound after setContentView and before updateCacheAndVersion and
        // bindClickListeners, which both read the bound fields.
        ButterKnife.bind(this);
        updateCacheAndVersion();
        bindClickListeners();
    }

    private void updateCacheAndVersion() {
        // Size in megabytes of everything under the app's root directory, shown with a trailing M.
        double cache = FileUtils.getSizeMb(new File(FileUtils.ROOT_DIR));
        cacheSize.setText(cache + "M");
        // Version name then code in parentheses follow the label prefix, so name 1.2 and code 12
        // end the text with 1.2(12).
        tvCurrentVersion.setText("当前版本" + AppUtils.getVersionName(this) + "("+ AppUtils.getVersionCode(this)+")");
    }

    private void bindClickListeners() {
        about.setOnClickListener(clickListener);
        logout.setOnClickListener(clickListener);
        cache.setOnClickListener(clickListener);
        btn_check_update.setOnClickListener(clickListener);
    }

    /**
     * One listener serves all four buttons; as a field initializer it already exists when onCreate
     * attaches it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onViewClicked(v);
        }
    };

    private void onViewClicked(View view) {
        if (view.getId() == R.id.btn_clear_cache) {
            UmengAnalytics.onEvent(this, "setting_clickClearCache");
            // The label is reset to zero without measuring the directory again.
            FileUtils.clearDirectory(new File(FileUtils.ROOT_DIR));
            cacheSize.setText("0.00M");
        }

        if (view.getId() == R.id.btn_about) {
            UmengAnalytics.onEvent(this, "setting_pushToAbout");
            ActivityNavigator.start(this, AboutActivity.class);
        }

        if (view.getId() == R.id.btn_logout) {
            UmengAnalytics.onEvent(this, "setting_clickLogout");
            // A logged-in user's token goes to the presenter before any local logout; with no
            // session the screen goes straight to login.
            if (UserSession.isLoggedIn()) {
                presenter.logout(UserSession.getUserInfo().token);
            } else {
                ActivityNavigator.toLogin(this);
            }
        }

        if (view.getId() == R.id.btn_check_update) {//检测更新
            new UpdateCheckPresenter(this).checkUpdate(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }

    @Override
    public void showMessage(int id, String text) {
        // The view id is ignored here; every message becomes a toast.
        ToastHelper.showToast(this, text);
    }

    @Override
    public void onSmsSent() {
    }

    @Override
    public void onLoginSuccess() {
        CookieHelper.syncCookies(this);
    }

    @Override
    public void onLogoutSuccess() {
        // Logout order is leave IM, drop cookies, then open the login screen.
        ImManager.logout();//登出im
        CookieHelper.clearCookies(this);
        ActivityNavigator.toLogin(this);
    }
}
