/*
 * Logs a user out from the settings screen. The session is built directly from the user's token
 * and store id, and the click on btn_logout must clear UserSession, drop the token from the store,
 * and start LoginActivity.
 */
package com.velleria.zebratrade.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.velleria.testsupport.Backend;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.data.entities.UserInfoBean;
import com.velleria.zebratrade.util.UserSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Log out from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private static final String PHONE = "13900002222";

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void logoutEndsSessionOnBothSides() throws Exception {
        UserInfoBean user = new UserInfoBean();
        user.phoneNumber = PHONE;
        user.token = Backend.tokenOf(PHONE);
        // Reads the store inside its monitor, as every access to Backend.state() in these tests
        // does.
        synchronized (Backend.state()) {
            user.userId = String.valueOf(Backend.state().userByToken(user.token).id);
        }
        // Sets the session directly, so no login screen is involved before settings opens.
        UserSession.login(user);

        // the me tab's settings row opens it with no extras
        final Activity setting = Robolectric.buildActivity(
                Class.forName("com.velleria.zebratrade.ui.login.SettingActivity").asSubclass(Activity.class))
                .setup().get();

        setting.findViewById(R.id.btn_logout).performClick();
        Backend.idleUntil(() -> !UserSession.isLoggedIn());
        synchronized (Backend.state()) {
            // The token no longer resolves to a user, so the logout also reached the server side.
            assertNull(Backend.state().userByToken(user.token));
        }
        // follow() takes the next started activity from the queue and builds it, which checks that
        // logout leads to the login screen.
        assertEquals("com.velleria.zebratrade.ui.login.LoginActivity",
                LoginActivityTest.follow().getClass().getName());
        assertFalse(UserSession.isLoggedIn());
    }
}
