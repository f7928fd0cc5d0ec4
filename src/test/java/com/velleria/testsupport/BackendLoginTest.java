/*
 * Drives the SMS-code and login calls of UserRepository against the local backend and checks the
 * results from both sides. Each call's value or error is collected into one list, and the main
 * looper is run until something arrives. The server state is then read under its lock to check the
 * code that was issued and who owns the returned token.
 */
package com.velleria.testsupport;

import com.velleria.zebratrade.data.entities.UserInfoBean;
import com.velleria.zebratrade.data.http.exception.ResultException;
import com.velleria.zebratrade.data.repository.UserRepository;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Login job data path: the app's UserRepository gets an SMS code and logs in against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackendLoginTest {

    @BeforeClass
    public static void startBackend() {
        // This must run before the first request, because the Retrofit clients keep the base URL
        // they were built with.
        Backend.start();
    }

    @Test
    public void codeThenLogin() {
        final List<Object> got = new ArrayList<>();
        // Both the value handler and the error handler append to got, so the first element is
        // either the result or the error; the assertion decides which it must be.
        UserRepository.getInstance().sendAuthCode("13811112222").subscribe(got::add, got::add);
        Backend.idleUntil(() -> !got.isEmpty());
        assertEquals(Boolean.TRUE, got.get(0));
        String code = Backend.smsCode("13811112222");
        assertNotNull(code);

        // Clearing the list makes the next idleUntil wait for the login answer rather than the
        // earlier one.
        got.clear();
        UserRepository.getInstance().login("13811112222", code).subscribe(got::add, got::add);
        Backend.idleUntil(() -> !got.isEmpty());
        UserInfoBean user = (UserInfoBean) got.get(0);
        assertEquals("13811112222", user.phoneNumber);
        // The store is locked because the threads serving requests may change it while it is read.
        synchronized (Backend.state()) {
            assertEquals(user.phoneNumber, Backend.state().userByToken(user.token).phone);
        }
    }

    @Test
    public void wrongCodeIsRefusedWithServerMessage() {
        final List<Object> got = new ArrayList<>();
        UserRepository.getInstance().sendAuthCode("13833334444").subscribe(got::add, got::add);
        Backend.idleUntil(() -> !got.isEmpty());
        // This picks a code that surely differs from the one issued: 000000, or 111111 when 000000
        // happens to be the real code.
        String wrong = "000000".equals(Backend.smsCode("13833334444")) ? "111111" : "000000";

        got.clear();
        UserRepository.getInstance().login("13833334444", wrong).subscribe(got::add, got::add);
        Backend.idleUntil(() -> !got.isEmpty());
        assertTrue(got.get(0) instanceof ResultException);
        assertEquals("验证码错误", ((ResultException) got.get(0)).getMsg());
    }
}
