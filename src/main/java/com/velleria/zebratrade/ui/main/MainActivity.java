/*
 * Main screen with four bottom tabs, each a fragment created on first use and then hidden or shown
 * in the main content area. The order and message tabs need an app login and open the login screen
 * instead. On creation it selects the home tab, asks for phone permissions and checks for updates.
 * It also starts a chat login when a user is logged in, and listens on an event bus tag to keep
 * the message tab's unread badge current.
 */
package com.velleria.zebratrade.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velleria.common.bus.EventBus;
import com.velleria.common.umeng.statistic.UmengAnalytics;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.base.PermissionHelper;
import com.velleria.zebratrade.im.ImManager;
import com.velleria.zebratrade.thirdpart.umeng.UmengEvent;
import com.velleria.zebratrade.ui.main.bottombar.BottomNavigation;
import com.velleria.zebratrade.ui.trade.index.IndexFragment;
import com.velleria.zebratrade.ui.trade.myself.HomeMyselfFragment;
import com.velleria.zebratrade.ui.trade.ordermanager.MyselfInsureOrderFragment;
import com.velleria.zebratrade.ui.update.UpdateCheckPresenter;
import com.velleria.zebratrade.util.ActivityNavigator;
import com.velleria.zebratrade.util.AppExitHelper;
import com.velleria.zebratrade.util.UserSession;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 主页：首页、订单、消息、我的四个tab
 */
public class MainActivity extends BaseActivity implements BottomNavigation.OnItemSelectListener {
    private static final String TAG = "MainActivity";
    /**
     * Shared by the permission request and onActivityResult, which asks again when a result comes
     * back with this code.
     */
    private static final int REQUEST_CODE_PERMISSION = 1001;
    /**
     * The order tab shows the "全部" page of the order list.
     */
    private static final int ORDER_PAGE_ALL = 4;

    @BindView(R.id.bottom_navigation)
    BottomNavigation bottomNavigation;

    /**
     * The fragment now visible; showTab hides it before showing the next one.
     */
    private Fragment currentFragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and closes the screens above it,
        // instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A non-activity context has no task to start into, so NEW_TASK is required there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        bottomNavigation.setRxActivity(this);
        bottomNavigation.selectItemById(this, R.id.btn_home_index);

        PermissionHelper.requestPhonePermissions(this, REQUEST_CODE_PERMISSION);
        new UpdateCheckPresenter(this).checkUpdate(false);
        autoLoginIm();
        subscribeUnreadCount();
    }

    /**
     * 消息tab显示聊天未读数，为0时隐藏
     */
    private void subscribeUnreadCount() {
        // Bound to the lifecycle, so the subscription ends with the activity.
        EventBus.getInstance().registOnUiThread("TAG_EVENT_UNREAD_COUNT_CHANGE")
                .compose(bindToLifecycle())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        // The count is read fresh from the chat service on every event, and no
                        // data from the event itself is used. With 3 unread the badge shows 3.
                        int count = ImManager.getKit().getConversationService().getAllUnreadCount();
                        TextView badge = (TextView) findViewById(R.id.btn_home_msg)
                                .findViewById(R.id.bottom_navigation_item_badge);
                        badge.setText(String.valueOf(count));
                        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                    }
                }, MainErrorAction.getInstance());
    }

    /**
     * 已登录时自动登录聊天；在主线程排队执行，执行时页面已关闭则跳过
     */
    private void autoLoginIm() {
        if (!UserSession.isLoggedIn()) {
            return;
        }
        // Only a weak reference travels through the queued work, so a closed activity can be
        // collected before it runs. observeOn posts the work to the main-thread queue, so the chat
        // login starts after onCreate has returned.
        Observable.just(new WeakReference<MainActivity>(this))
                .observeOn(AndroidSchedulers.mainThread())
                .map(MainActivityRefFunc.getInstance())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object activity) {
                        // A null value skips the chat login.
                        if (activity != null) {
                            ImManager.login((Context) activity, new ImManager.LoginCallback() {
                                @Override
                                public void onSuccess2() {
                                    Log.d(TAG, "im login success");
                                }

                                @Override
                                public void onFailure(String error) {
                                    Log.w(TAG, "im login failed: " + error);
                                }
                            });
                        }
                    }
                }, MainErrorAction.getInstance());
    }

    /**
     * Unwraps the weak reference, giving null when the activity has been collected or is
     * finishing. This way no login runs for a screen that is going away.
     */
    static Object mapReference(WeakReference reference) {
        MainActivity activity = (MainActivity) reference.get();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return activity;
    }

    static void handleError(Throwable throwable) {
        Log.e(TAG, "main error", throwable);
    }

    /**
     * Returns true only when a tab was shown. The order and message tabs return false after
     * opening the login screen for a logged-out user, and unknown ids return false.
     */
    @Override
    public boolean onItemSelect(int id, View itemClickView) {
        switch (id) {
            case R.id.btn_home_index:
                UmengAnalytics.onEvent(this, UmengEvent.tabbar_clickInsureHome);
                showTab("TAG_FRAGMENT_INDEX");
                return true;
            case R.id.btn_home_orderlist:
                if (!UserSession.isLoggedIn()) {
                    ActivityNavigator.navigateToLogin(this);
                    return false;
                }
                showTab("TAG_FRAGMENT_ORDERLIST");
                return true;
            case R.id.btn_home_msg:
                UmengAnalytics.onEvent(this, UmengEvent.tabbar_clickMessage);
                if (!UserSession.isLoggedIn()) {
                    ActivityNavigator.navigateToLogin(this);
                    return false;
                }
                showTab("TAG_FRAGMENT_MSG");
                return true;
            case R.id.btn_home_myself:
                UmengAnalytics.onEvent(this, UmengEvent.tabbar_clickMy);
                showTab("TAG_FRAGMENT_MYSELF");
                return true;
            default:
                return false;
        }
    }

    /**
     * Each tab's fragment is made once and then hidden and shown, so it keeps its state.
     */
    private void showTab(String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Null only before the first tab is shown.
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // Looked up by tag, so a fragment the fragment manager already holds, including one it
        // restored, is reused rather than created again.
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = createTab(tag);
            transaction.add(R.id.main_content, fragment, tag);
        } else {
            // Reselecting the current tab hides and then shows the same fragment in this
            // transaction, leaving it visible.
            transaction.show(fragment);
        }
        // commitAllowingStateLoss avoids an exception when a tab is switched after the activity
        // state has been saved.
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    /**
     * Any tag other than the three named ones, including TAG_FRAGMENT_INDEX, gets the home
     * IndexFragment.
     */
    private Fragment createTab(String tag) {
        if ("TAG_FRAGMENT_ORDERLIST".equals(tag)) {
            return MyselfInsureOrderFragment.newInstance(ORDER_PAGE_ALL);
        } else if ("TAG_FRAGMENT_MSG".equals(tag)) {
            return ImManager.getKit().getConversationFragment();
        } else if ("TAG_FRAGMENT_MYSELF".equals(tag)) {
            return new HomeMyselfFragment();
        }
        return new IndexFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the app's settings page: ask again.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            PermissionHelper.requestPhonePermissions(this, REQUEST_CODE_PERMISSION);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to AppExitHelper.finishAll. super.onBackPressed is never called, so the
        // default close of this screen alone does not happen.
        AppExitHelper.finishAll(this);
    }
}
