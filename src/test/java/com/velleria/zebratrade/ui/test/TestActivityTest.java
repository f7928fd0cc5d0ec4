/*
 * Drives the app end to end under Robolectric against the test backend. The test opens the debug
 * screen from the me tab and switches servers, then logs in by SMS code on the login screen that
 * the order-list tab opens. It checks that the web cookie store then holds the session token.
 * follow() turns each started intent into a live activity.
 */
package com.velleria.zebratrade.ui.test;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.widget.EditText;

import com.velleria.testsupport.Backend;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.ui.main.MainActivityTest;
import com.velleria.zebratrade.util.UserSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static com.velleria.zebratrade.ui.policy.OrderFlows.content;
import static com.velleria.zebratrade.ui.policy.OrderFlows.findByText;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab's hidden row opens the debug screen; after its server switch the next login's session goes to the new web host. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Runs queued main-looper work, then takes the next intent queued on the application, so a
     * start from any activity counts. It builds and sets up an activity of the named class with
     * that intent.
     */
    private static Activity follow() throws Exception {
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    @Test
    public void serverSwitchMovesTheNextLoginsCookiesToTheNewWebHost() throws Exception {
        Activity main = MainActivityTest.launch();
        main.findViewById(R.id.btn_home_myself).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.layout_test).performClick();
        Activity debug = follow();
        findByText(content(debug), "切换到线上服务器").performClick();
        // No cookie exists yet for the new web host right after the switch, so the final assertion
        // can only pass through the login below.
        assertNull(CookieManager.getInstance().getCookie("http://www.company.example/"));

        // With no session, the order-list tab opens the login screen, which follow() picks up.
        main.findViewById(R.id.btn_home_orderlist).performClick();
        final Activity login = follow();
        String phone = "13900001212";
        ((EditText) login.findViewById(R.id.input_phone)).setText(phone);
        login.findViewById(R.id.btn_authcode).performClick();
        // Polls until the backend has recorded a code for this number, so the code the test types
        // is the one the server issued.
        Backend.idleUntil(() -> Backend.smsCode(phone) != null);
        ((EditText) login.findViewById(R.id.input_code)).setText(Backend.smsCode(phone));
        login.findViewById(R.id.input_login).performClick();
        // The login screen finishing marks a finished login; only then is the token read back from
        // UserSession.
        Backend.idleUntil(login::isFinishing);
        assertTrue(CookieManager.getInstance().getCookie("http://www.company.example/")
                .contains("_WYB_TOKEN=" + UserSession.getUserInfo().token));
    }
}
