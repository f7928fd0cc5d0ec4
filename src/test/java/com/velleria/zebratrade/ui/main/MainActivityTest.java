/*
 * Covers start-up of the main screen. launch() resolves and builds whatever activity the manifest
 * marks as launcher, and other test classes reuse it. The tests check that home is selected at
 * start, that tabs swap fragments by tag and by clicks, that the orders tab sends a logged-out
 * user to login without changing the selection, and that a logged-in session makes the app log in
 * to IM at start.
 */
package com.velleria.zebratrade.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.login.YWLoginState;
import com.velleria.backend.Store;
import com.velleria.testsupport.Backend;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.data.entities.UserInfoBean;
import com.velleria.zebratrade.ui.main.bottombar.BottomNavigation;
import com.velleria.zebratrade.util.UserSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Start job: the manifest's launcher opens on the home tab and the tabs switch. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** Builds the manifest's LAUNCHER activity, as the system does at start. */
    public static FragmentActivity launch() throws Exception {
        // The package is set so that resolveActivity finds only this app's launcher entry and not
        // one from another package.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(main, 0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main)
                .setup().get();
        // Drains work the activity posted during setup, so callers see the first fragment already
        // attached.
        ShadowLooper.idleMainLooper();
        // The cast fails if the launcher is not a FragmentActivity; callers need
        // getSupportFragmentManager.
        return (FragmentActivity) activity;
    }

    @Test
    public void opensOnHomeAndSwitchesTabs() throws Exception {
        FragmentActivity main = launch();
        FragmentManager fm = main.getSupportFragmentManager();
        assertTrue(main.findViewById(R.id.btn_home_index).isSelected());
        assertEquals("IndexFragment", fm.findFragmentByTag("TAG_FRAGMENT_INDEX").getClass().getSimpleName());

        main.findViewById(R.id.btn_home_myself).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("HomeMyselfFragment", fm.findFragmentByTag("TAG_FRAGMENT_MYSELF").getClass().getSimpleName());
        // Switching hides the previous fragment instead of removing it, so it can still be found
        // by its tag.
        assertTrue(fm.findFragmentByTag("TAG_FRAGMENT_INDEX").isHidden());
        assertTrue(main.findViewById(R.id.btn_home_myself).isSelected());
        assertFalse(main.findViewById(R.id.btn_home_index).isSelected());

        // other screens switch tabs by tag
        BottomNavigation.postTag("TAG_FRAGMENT_INDEX");
        ShadowLooper.idleMainLooper();
        assertTrue(main.findViewById(R.id.btn_home_index).isSelected());
        // Switching by tag has the same effect as a click: the index button is selected and the
        // myself fragment is hidden.
        assertTrue(fm.findFragmentByTag("TAG_FRAGMENT_MYSELF").isHidden());
    }

    @Test
    public void ordersTabAsksForLoginWhenLoggedOut() throws Exception {
        FragmentActivity main = launch();
        main.findViewById(R.id.btn_home_orderlist).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.velleria.zebratrade.ui.login.LoginActivity", next.getComponent().getClassName());
        // The click only starts login; the selected tab stays on home and the orders button is not
        // selected.
        assertTrue(main.findViewById(R.id.btn_home_index).isSelected());
        assertFalse(main.findViewById(R.id.btn_home_orderlist).isSelected());
    }

    @Test
    public void chatLogsInAtStartWhenLoggedIn() throws Exception {
        UserInfoBean user = new UserInfoBean();
        user.phoneNumber = "13900003333";
        user.token = Backend.tokenOf(user.phoneNumber);
        synchronized (Backend.state()) {
            // The store's user gives the id and the IM password, which the session keeps as openIm
            // for the IM login.
            Store.User u = Backend.state().userByToken(user.token);
            user.userId = String.valueOf(u.id);
            user.openIm = u.imPassword;
        }
        UserSession.login(user);

        launch();
        // The kit is looked up by user id and app key; the wait ends only once the app's start-up
        // login of that kit reaches success.
        final YWIMKit kit = YWAPI.getIMKitInstance(user.userId, "YOUR_OPENIM_APPKEY");
        Backend.idleUntil(() -> kit.getIMCore().getLoginState() == YWLoginState.success);
    }
}
