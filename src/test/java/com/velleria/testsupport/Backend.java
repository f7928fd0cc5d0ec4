package com.velleria.testsupport;

import com.alibaba.mobileim.OpenIMServer;
import com.velleria.backend.BackendServer;
import com.velleria.backend.Store;
import com.velleria.zebratrade.constant.HttpConstant;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/**
 * Test support shared by the job tests and the start command: starts the backend stand-in
 * (stubs/com/velleria/backend) once and points the app at it, and reads its state.
 * Call {@link #start()} before the app's first request, e.g. from a @BeforeClass method (the
 * Retrofit clients keep the base URL they were built with).
 */
public final class Backend {

    /**
     * Static per class loader, so each Robolectric sandbox starts its own server.
     */
    private static BackendServer server;

    private Backend() {
    }

    /**
     * Starts the server once (per class loader, i.e. per Robolectric sandbox) on 127.0.0.1 with a
     * free port and points HttpConstant.BASE_URL / WEB_URL at it, through the system properties
     * zebra.base.url / zebra.web.url and the fields themselves, and the stored pictures' loads
     * through zebra.image.url.
     */
    public static synchronized BackendServer start() {
        if (server == null) {
            try {
                // Port 0 lets the system pick a free port.
                server = new BackendServer(new Store()).start(0);
                // order cards go into the chat stand-in, as the real backend pushes them to OpenIM
                server.store().imSink = OpenIMServer::sendCustom;
                server.store().imAccounts = OpenIMServer::addUser;
            } catch (java.io.IOException e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
            String base = server.baseUrl();
            // The base URL ends with a slash and the web URL drops it, so appending "/h5/..." does
            // not produce a double slash.
            String web = base.substring(0, base.length() - 1);
            System.setProperty("zebra.base.url", base);
            System.setProperty("zebra.web.url", web);
            System.setProperty("zebra.image.url", base + "files/");
            // The fields are set as well as the properties because they may already have been read
            // as static values.
            HttpConstant.BASE_URL = base;
            HttpConstant.WEB_URL = web;
            HttpConstant.INVITE_FRIEND_URL = web + "/h5/invite/invite.html";
            HttpConstant.RULE_REWARD_URL = web + "/h5/team/rule.html";
        }
        return server;
    }

    /** Starts from a fresh server state (the configured data only), e.g. in a @Before method. */
    public static Store reset() {
        return start().reset();
    }

    /** The server's in-memory state (users, orders, teams...); lock it while reading collections. */
    public static Store state() {
        return start().store();
    }

    /** The SMS code the server last made for the phone and that no login has used yet, or null. */
    public static String smsCode(String phone) {
        Store s = state();
        // Reads under the store's lock, the same lock the tests hold while reading collections.
        synchronized (s) {
            return s.smsCodes.get(phone);
        }
    }

    /** Logs a phone in on the server side and gives its token (for a second party, e.g. the seller). */
    public static String tokenOf(String phone) {
        Store s = state();
        synchronized (s) {
            Store.User u = s.userByPhone(phone, true);
            // An already logged-in user keeps its token, so repeated calls return the same token.
            if (u.token == null) {
                u.token = s.newToken();
                s.tokens.put(u.token, u);
            }
            return u.token;
        }
    }

    /**
     * Runs the main looper until the condition holds (background calls answer on other threads
     * and post their results to the main looper); fails after 30 seconds.
     */
    public static void idleUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (true) {
                // Idle first so results already posted to the main looper run before the condition
                // is checked.
                ShadowLooper.idleMainLooper();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met within 30 s");
                }
                // The sleep gives background threads time to answer between checks.
                Thread.sleep(20);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
