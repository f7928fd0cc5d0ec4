/*
 * Walks the login job from the main screen. The orders tab starts the login activity, which is
 * then built from its intent. Requesting a code starts the countdown, a wrong code raises a toast
 * and leaves no session, and the right code finishes the screen with the phone in UserSession.
 * Backend supplies the SMS code the app asked for.
 */
package com.velleria.zebratrade.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

/** Login job: the login screen the orders tab opens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String PHONE = "13900001111";

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** Builds the screen that was started last, from its intent. */
    static Activity follow() throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    @Test
    public void codeThenWrongThenRightCode() throws Exception {
        MainActivityTest.launch().findViewById(R.id.btn_home_orderlist).performClick();
        ShadowLooper.idleMainLooper();
        final Activity login = follow();
        final TextView getCode = (TextView) login.findViewById(R.id.btn_authcode);

        ((EditText) login.findViewById(R.id.input_phone)).setText(PHONE);
        getCode.performClick();
        // The button is disabled once the code request succeeds and the countdown begins; the
        // label then starts at 60s.
        Backend.idleUntil(() -> !getCode.isEnabled());
        assertEquals("60s后重新获取", getCode.getText().toString());
        String code = Backend.smsCode(PHONE);
        assertNotNull(code);

        ((EditText) login.findViewById(R.id.input_code)).setText("000000".equals(code) ? "111111" : "000000");
        login.findViewById(R.id.input_login).performClick();
        Backend.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.isLoggedIn());

        ((EditText) login.findViewById(R.id.input_code)).setText(code);
        login.findViewById(R.id.input_login).performClick();
        // A successful login finishes the login screen, so finishing is the signal that the
        // session is set.
        Backend.idleUntil(login::isFinishing);
        assertTrue(UserSession.isLoggedIn());
        assertEquals(PHONE, UserSession.getUserInfo().phoneNumber);
    }
}
